/*
 * Turns PlcEnergyMeasurementImpl objects into JSON and back, with all mapping done by the generic
 * serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementImpl}.
 */
public class PlcEnergyMeasurementImplSerializer extends GenericJsonSerializer<PlcEnergyMeasurementImpl> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementImplSerializer() {
        // The same class is handled and created when reading.
        super(PlcEnergyMeasurementImpl.class, PlcEnergyMeasurementImpl.class);
    }

}
