package iip.datatypes;

/**
 * Implementation of {@link LenzeDriveMeasurementChannel}.
 */
public class LenzeDriveMeasurementChannelImpl implements LenzeDriveMeasurementChannel {
}
