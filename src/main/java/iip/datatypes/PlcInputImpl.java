package iip.datatypes;

/**
 * Implementation of {@link PlcInput}.
 */
public class PlcInputImpl implements PlcInput {
}
