package iip.datatypes;

/**
 * Implementation of {@link PlcEnergyMeasurementListOfDataPointJson}.
 */
public class PlcEnergyMeasurementListOfDataPointJsonImpl implements PlcEnergyMeasurementListOfDataPointJson {
}
