package iip.datatypes;

/**
 * Implementation of {@link LenzeDriveMeasurement}.
 */
public class LenzeDriveMeasurementImpl implements LenzeDriveMeasurement {
}
