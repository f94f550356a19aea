package iip.datatypes;

/**
 * Implementation of {@link PlcEnergyIn}.
 */
public class PlcEnergyInImpl implements PlcEnergyIn {
}
