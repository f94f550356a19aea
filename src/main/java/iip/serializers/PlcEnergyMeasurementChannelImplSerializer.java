/*
 * Turns PlcEnergyMeasurementChannelImpl objects into JSON and back, with all field mapping done by
 * the generic serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementChannelImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementChannelImpl}.
 */
public class PlcEnergyMeasurementChannelImplSerializer extends GenericJsonSerializer<PlcEnergyMeasurementChannelImpl> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementChannelImplSerializer() {
        // The concrete class is both handled and created when reading.
        super(PlcEnergyMeasurementChannelImpl.class, PlcEnergyMeasurementChannelImpl.class);
    }

}
