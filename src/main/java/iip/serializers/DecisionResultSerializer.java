package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DecisionResult;
import iip.datatypes.DecisionResultImpl;

/**
 * JSON serializer for {@link DecisionResult}, read as {@link DecisionResultImpl}.
 */
public class DecisionResultSerializer extends GenericJsonSerializer<DecisionResult> {

    /**
     * Creates the serializer.
     */
    public DecisionResultSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // DecisionResultImpl, the same class DecisionResultImplSerializer handles.
        super(DecisionResult.class, DecisionResultImpl.class);
    }

}
