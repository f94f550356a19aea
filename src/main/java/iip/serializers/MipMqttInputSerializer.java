package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MipMqttInput;
import iip.datatypes.MipMqttInputImpl;

/**
 * JSON serializer for {@link MipMqttInput}, read as {@link MipMqttInputImpl}.
 */
public class MipMqttInputSerializer extends GenericJsonSerializer<MipMqttInput> {

    /**
     * Creates the serializer.
     */
    public MipMqttInputSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // MipMqttInputImpl, the same class MipMqttInputImplSerializer handles.
        super(MipMqttInput.class, MipMqttInputImpl.class);
    }

}
