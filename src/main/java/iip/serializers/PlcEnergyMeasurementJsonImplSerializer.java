/*
 * Turns PlcEnergyMeasurementJsonImpl objects into JSON and back, with all field mapping done by
 * the generic serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementJsonImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementJsonImpl}.
 */
public class PlcEnergyMeasurementJsonImplSerializer extends GenericJsonSerializer<PlcEnergyMeasurementJsonImpl> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementJsonImplSerializer() {
        // The same class is handled and created when reading.
        super(PlcEnergyMeasurementJsonImpl.class, PlcEnergyMeasurementJsonImpl.class);
    }

}
