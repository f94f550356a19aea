package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementChannel;
import iip.datatypes.PlcEnergyMeasurementChannelImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementChannel}, read as {@link PlcEnergyMeasurementChannelImpl}.
 */
public class PlcEnergyMeasurementChannelSerializer extends GenericJsonSerializer<PlcEnergyMeasurementChannel> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementChannelSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // PlcEnergyMeasurementChannelImpl, the class its Impl serializer handles directly.
        super(PlcEnergyMeasurementChannel.class, PlcEnergyMeasurementChannelImpl.class);
    }

}
