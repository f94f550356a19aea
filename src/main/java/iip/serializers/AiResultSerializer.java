package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.AiResult;
import iip.datatypes.AiResultImpl;

/**
 * JSON serializer for {@link AiResult}, read as {@link AiResultImpl}.
 */
public class AiResultSerializer extends GenericJsonSerializer<AiResult> {

    /**
     * Creates the serializer.
     */
    public AiResultSerializer() {
        // The declared type comes first and the read class second. Reading yields AiResultImpl,
        // the same class AiResultImplSerializer handles.
        super(AiResult.class, AiResultImpl.class);
    }

}
