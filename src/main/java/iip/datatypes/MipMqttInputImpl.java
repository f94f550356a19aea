package iip.datatypes;

/**
 * Implementation of {@link MipMqttInput}.
 */
public class MipMqttInputImpl implements MipMqttInput {
}
