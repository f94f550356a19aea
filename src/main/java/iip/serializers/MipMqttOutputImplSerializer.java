/*
 * Turns MipMqttOutputImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MipMqttOutputImpl;

/**
 * JSON serializer for {@link MipMqttOutputImpl}.
 */
public class MipMqttOutputImplSerializer extends GenericJsonSerializer<MipMqttOutputImpl> {

    /**
     * Creates the serializer.
     */
    public MipMqttOutputImplSerializer() {
        // The same class is handled and created when reading.
        super(MipMqttOutputImpl.class, MipMqttOutputImpl.class);
    }

}
