/*
 * Turns BeckhoffOutputImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.BeckhoffOutputImpl;

/**
 * JSON serializer for {@link BeckhoffOutputImpl}.
 */
public class BeckhoffOutputImplSerializer extends GenericJsonSerializer<BeckhoffOutputImpl> {

    /**
     * Creates the serializer.
     */
    public BeckhoffOutputImplSerializer() {
        // The same class is handled and created when reading.
        super(BeckhoffOutputImpl.class, BeckhoffOutputImpl.class);
    }

}
