/*
 * Turns MipMqttInputImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MipMqttInputImpl;

/**
 * JSON serializer for {@link MipMqttInputImpl}.
 */
public class MipMqttInputImplSerializer extends GenericJsonSerializer<MipMqttInputImpl> {

    /**
     * Creates the serializer.
     */
    public MipMqttInputImplSerializer() {
        // The same class is handled and created when reading.
        super(MipMqttInputImpl.class, MipMqttInputImpl.class);
    }

}
