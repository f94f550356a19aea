/*
 * Turns LenzeDriveMeasurementImpl objects into JSON and back, with all mapping done by the generic
 * serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.LenzeDriveMeasurementImpl;

/**
 * JSON serializer for {@link LenzeDriveMeasurementImpl}.
 */
public class LenzeDriveMeasurementImplSerializer extends GenericJsonSerializer<LenzeDriveMeasurementImpl> {

    /**
     * Creates the serializer.
     */
    public LenzeDriveMeasurementImplSerializer() {
        // The same class is handled and created when reading.
        super(LenzeDriveMeasurementImpl.class, LenzeDriveMeasurementImpl.class);
    }

}
