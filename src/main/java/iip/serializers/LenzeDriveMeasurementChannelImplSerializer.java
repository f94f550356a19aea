/*
 * Turns LenzeDriveMeasurementChannelImpl objects into JSON and back, with all field mapping done
 * by the generic serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.LenzeDriveMeasurementChannelImpl;

/**
 * JSON serializer for {@link LenzeDriveMeasurementChannelImpl}.
 */
public class LenzeDriveMeasurementChannelImplSerializer extends GenericJsonSerializer<LenzeDriveMeasurementChannelImpl> {

    /**
     * Creates the serializer.
     */
    public LenzeDriveMeasurementChannelImplSerializer() {
        // The concrete class is both the handled type and the one created when reading.
        super(LenzeDriveMeasurementChannelImpl.class, LenzeDriveMeasurementChannelImpl.class);
    }

}
