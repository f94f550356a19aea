/*
 * Turns values typed by the PlcEnergyMeasurementDatapointsJson interface into JSON and back, with
 * no mapping code of its own.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementDatapointsJson;
import iip.datatypes.PlcEnergyMeasurementDatapointsJsonImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementDatapointsJson}, read as {@link PlcEnergyMeasurementDatapointsJsonImpl}.
 */
public class PlcEnergyMeasurementDatapointsJsonSerializer extends GenericJsonSerializer<PlcEnergyMeasurementDatapointsJson> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementDatapointsJsonSerializer() {
        // An interface cannot be instantiated, so the second argument names the concrete class
        // that reading creates, while writing accepts any implementation.
        super(PlcEnergyMeasurementDatapointsJson.class, PlcEnergyMeasurementDatapointsJsonImpl.class);
    }

}
