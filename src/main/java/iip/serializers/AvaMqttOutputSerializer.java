package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.AvaMqttOutput;
import iip.datatypes.AvaMqttOutputImpl;

/**
 * JSON serializer for {@link AvaMqttOutput}, read as {@link AvaMqttOutputImpl}.
 */
public class AvaMqttOutputSerializer extends GenericJsonSerializer<AvaMqttOutput> {

    /**
     * Creates the serializer.
     */
    public AvaMqttOutputSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // AvaMqttOutputImpl, the same class AvaMqttOutputImplSerializer handles.
        super(AvaMqttOutput.class, AvaMqttOutputImpl.class);
    }

}
