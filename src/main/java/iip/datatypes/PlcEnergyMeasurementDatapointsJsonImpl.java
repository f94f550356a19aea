package iip.datatypes;

/**
 * Implementation of {@link PlcEnergyMeasurementDatapointsJson}.
 */
public class PlcEnergyMeasurementDatapointsJsonImpl implements PlcEnergyMeasurementDatapointsJson {
}
