package iip.datatypes;

/**
 * Implementation of {@link MipMqttOutput}.
 */
public class MipMqttOutputImpl implements MipMqttOutput {
}
