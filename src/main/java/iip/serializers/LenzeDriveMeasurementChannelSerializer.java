package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.LenzeDriveMeasurementChannel;
import iip.datatypes.LenzeDriveMeasurementChannelImpl;

/**
 * JSON serializer for {@link LenzeDriveMeasurementChannel}, read as {@link LenzeDriveMeasurementChannelImpl}.
 */
public class LenzeDriveMeasurementChannelSerializer extends GenericJsonSerializer<LenzeDriveMeasurementChannel> {

    /**
     * Creates the serializer.
     */
    public LenzeDriveMeasurementChannelSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // LenzeDriveMeasurementChannelImpl, the class its Impl serializer handles directly.
        super(LenzeDriveMeasurementChannel.class, LenzeDriveMeasurementChannelImpl.class);
    }

}
