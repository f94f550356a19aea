package iip.datatypes;

/**
 * Implementation of {@link PlcEnergyMeasurementJson}.
 */
public class PlcEnergyMeasurementJsonImpl implements PlcEnergyMeasurementJson {
}
