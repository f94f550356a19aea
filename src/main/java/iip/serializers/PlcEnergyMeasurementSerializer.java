package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurement;
import iip.datatypes.PlcEnergyMeasurementImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurement}, read as {@link PlcEnergyMeasurementImpl}.
 */
public class PlcEnergyMeasurementSerializer extends GenericJsonSerializer<PlcEnergyMeasurement> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementSerializer() {
        // The interface cannot be instantiated, so read JSON becomes a PlcEnergyMeasurementImpl.
        super(PlcEnergyMeasurement.class, PlcEnergyMeasurementImpl.class);
    }

}
