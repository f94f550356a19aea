/*
 * Turns PlcEnergyMeasurementDatapointsJsonImpl objects into JSON and back, with all field mapping
 * done by the generic serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementDatapointsJsonImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementDatapointsJsonImpl}.
 */
public class PlcEnergyMeasurementDatapointsJsonImplSerializer extends GenericJsonSerializer<PlcEnergyMeasurementDatapointsJsonImpl> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementDatapointsJsonImplSerializer() {
        // The concrete class is both the handled type and the one created when reading.
        super(PlcEnergyMeasurementDatapointsJsonImpl.class, PlcEnergyMeasurementDatapointsJsonImpl.class);
    }

}
