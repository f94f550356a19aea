/*
 * Turns AvaMqttOutputImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.AvaMqttOutputImpl;

/**
 * JSON serializer for {@link AvaMqttOutputImpl}.
 */
public class AvaMqttOutputImplSerializer extends GenericJsonSerializer<AvaMqttOutputImpl> {

    /**
     * Creates the serializer.
     */
    public AvaMqttOutputImplSerializer() {
        // The same class is handled and created when reading.
        super(AvaMqttOutputImpl.class, AvaMqttOutputImpl.class);
    }

}
