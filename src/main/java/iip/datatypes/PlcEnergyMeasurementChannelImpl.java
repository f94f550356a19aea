package iip.datatypes;

/**
 * Implementation of {@link PlcEnergyMeasurementChannel}.
 */
public class PlcEnergyMeasurementChannelImpl implements PlcEnergyMeasurementChannel {
}
