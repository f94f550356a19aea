/*
 * Turns AggregatedPlcEnergyMeasurementImpl objects into JSON and back, leaving all field mapping
 * to the generic serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.AggregatedPlcEnergyMeasurementImpl;

/**
 * JSON serializer for {@link AggregatedPlcEnergyMeasurementImpl}.
 */
public class AggregatedPlcEnergyMeasurementImplSerializer extends GenericJsonSerializer<AggregatedPlcEnergyMeasurementImpl> {

    /**
     * Creates the serializer.
     */
    public AggregatedPlcEnergyMeasurementImplSerializer() {
        // The concrete class is both the handled type and the type created when JSON is read.
        super(AggregatedPlcEnergyMeasurementImpl.class, AggregatedPlcEnergyMeasurementImpl.class);
    }

}
