package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MipMqttOutput;
import iip.datatypes.MipMqttOutputImpl;

/**
 * JSON serializer for {@link MipMqttOutput}, read as {@link MipMqttOutputImpl}.
 */
public class MipMqttOutputSerializer extends GenericJsonSerializer<MipMqttOutput> {

    /**
     * Creates the serializer.
     */
    public MipMqttOutputSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // MipMqttOutputImpl, the same class MipMqttOutputImplSerializer handles.
        super(MipMqttOutput.class, MipMqttOutputImpl.class);
    }

}
