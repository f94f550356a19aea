/*
 * Turns values typed by the AggregatedPlcEnergyMeasurement interface into JSON and back, with no
 * mapping code of its own.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.AggregatedPlcEnergyMeasurement;
import iip.datatypes.AggregatedPlcEnergyMeasurementImpl;

/**
 * JSON serializer for {@link AggregatedPlcEnergyMeasurement}, read as {@link AggregatedPlcEnergyMeasurementImpl}.
 */
public class AggregatedPlcEnergyMeasurementSerializer extends GenericJsonSerializer<AggregatedPlcEnergyMeasurement> {

    /**
     * Creates the serializer.
     */
    public AggregatedPlcEnergyMeasurementSerializer() {
        // An interface cannot be instantiated, so the second argument names the concrete class
        // that reading creates.
        super(AggregatedPlcEnergyMeasurement.class, AggregatedPlcEnergyMeasurementImpl.class);
    }

}
