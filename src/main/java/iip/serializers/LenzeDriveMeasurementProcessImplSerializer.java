/*
 * Turns LenzeDriveMeasurementProcessImpl objects into JSON and back, with all field mapping done
 * by the generic serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.LenzeDriveMeasurementProcessImpl;

/**
 * JSON serializer for {@link LenzeDriveMeasurementProcessImpl}.
 */
public class LenzeDriveMeasurementProcessImplSerializer extends GenericJsonSerializer<LenzeDriveMeasurementProcessImpl> {

    /**
     * Creates the serializer.
     */
    public LenzeDriveMeasurementProcessImplSerializer() {
        // The concrete class is both the handled type and the one created when reading.
        super(LenzeDriveMeasurementProcessImpl.class, LenzeDriveMeasurementProcessImpl.class);
    }

}
