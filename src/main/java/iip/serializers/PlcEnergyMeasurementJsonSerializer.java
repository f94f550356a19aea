package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementJson;
import iip.datatypes.PlcEnergyMeasurementJsonImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementJson}, read as {@link PlcEnergyMeasurementJsonImpl}.
 */
public class PlcEnergyMeasurementJsonSerializer extends GenericJsonSerializer<PlcEnergyMeasurementJson> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementJsonSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // PlcEnergyMeasurementJsonImpl, the same class its Impl serializer handles.
        super(PlcEnergyMeasurementJson.class, PlcEnergyMeasurementJsonImpl.class);
    }

}
