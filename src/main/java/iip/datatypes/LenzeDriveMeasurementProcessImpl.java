package iip.datatypes;

/**
 * Implementation of {@link LenzeDriveMeasurementProcess}.
 */
public class LenzeDriveMeasurementProcessImpl implements LenzeDriveMeasurementProcess {
}
