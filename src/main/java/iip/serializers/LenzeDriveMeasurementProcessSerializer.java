package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.LenzeDriveMeasurementProcess;
import iip.datatypes.LenzeDriveMeasurementProcessImpl;

/**
 * JSON serializer for {@link LenzeDriveMeasurementProcess}, read as {@link LenzeDriveMeasurementProcessImpl}.
 */
public class LenzeDriveMeasurementProcessSerializer extends GenericJsonSerializer<LenzeDriveMeasurementProcess> {

    /**
     * Creates the serializer.
     */
    public LenzeDriveMeasurementProcessSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // LenzeDriveMeasurementProcessImpl, the class its Impl serializer handles directly.
        super(LenzeDriveMeasurementProcess.class, LenzeDriveMeasurementProcessImpl.class);
    }

}
