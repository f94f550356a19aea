package iip.datatypes;

/**
 * Data type {@code MipMqttOutput} of the app. It has no fields, as no part of this app reads or writes any.
 */
public interface MipMqttOutput {
}
