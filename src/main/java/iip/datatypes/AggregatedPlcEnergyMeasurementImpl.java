package iip.datatypes;

/**
 * Implementation of {@link AggregatedPlcEnergyMeasurement}.
 */
public class AggregatedPlcEnergyMeasurementImpl implements AggregatedPlcEnergyMeasurement {
}
