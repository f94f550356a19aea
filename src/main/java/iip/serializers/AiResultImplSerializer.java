package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.AiResultImpl;

/**
 * JSON serializer for {@link AiResultImpl}.
 */
public class AiResultImplSerializer extends GenericJsonSerializer<AiResultImpl> {

    /**
     * Creates the serializer.
     */
    public AiResultImplSerializer() {
        // Type and read class are both AiResultImpl, so reading yields exactly this class.
        super(AiResultImpl.class, AiResultImpl.class);
    }

}
