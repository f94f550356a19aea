/*
 * Turns DecisionResultImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DecisionResultImpl;

/**
 * JSON serializer for {@link DecisionResultImpl}.
 */
public class DecisionResultImplSerializer extends GenericJsonSerializer<DecisionResultImpl> {

    /**
     * Creates the serializer.
     */
    public DecisionResultImplSerializer() {
        // The same class is handled and created when reading.
        super(DecisionResultImpl.class, DecisionResultImpl.class);
    }

}
