package iip.datatypes;

/**
 * Implementation of {@link PlcEnergyMeasurement}.
 */
public class PlcEnergyMeasurementImpl implements PlcEnergyMeasurement {
}
