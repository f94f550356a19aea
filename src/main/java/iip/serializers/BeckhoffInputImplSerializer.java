/*
 * Turns BeckhoffInputImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.BeckhoffInputImpl;

/**
 * JSON serializer for {@link BeckhoffInputImpl}.
 */
public class BeckhoffInputImplSerializer extends GenericJsonSerializer<BeckhoffInputImpl> {

    /**
     * Creates the serializer.
     */
    public BeckhoffInputImplSerializer() {
        // The same class is handled and created when reading.
        super(BeckhoffInputImpl.class, BeckhoffInputImpl.class);
    }

}
