package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.LenzeDriveMeasurement;
import iip.datatypes.LenzeDriveMeasurementImpl;

/**
 * JSON serializer for {@link LenzeDriveMeasurement}, read as {@link LenzeDriveMeasurementImpl}.
 */
public class LenzeDriveMeasurementSerializer extends GenericJsonSerializer<LenzeDriveMeasurement> {

    /**
     * Creates the serializer.
     */
    public LenzeDriveMeasurementSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // LenzeDriveMeasurementImpl, the same class its Impl serializer handles.
        super(LenzeDriveMeasurement.class, LenzeDriveMeasurementImpl.class);
    }

}
