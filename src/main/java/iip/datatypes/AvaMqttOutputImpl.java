package iip.datatypes;

/**
 * Implementation of {@link AvaMqttOutput}.
 */
public class AvaMqttOutputImpl implements AvaMqttOutput {
}
