package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.BeckhoffOutput;
import iip.datatypes.BeckhoffOutputImpl;

/**
 * JSON serializer for {@link BeckhoffOutput}, read as {@link BeckhoffOutputImpl}.
 */
public class BeckhoffOutputSerializer extends GenericJsonSerializer<BeckhoffOutput> {

    /**
     * Creates the serializer.
     */
    public BeckhoffOutputSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // BeckhoffOutputImpl, the same class BeckhoffOutputImplSerializer handles.
        super(BeckhoffOutput.class, BeckhoffOutputImpl.class);
    }

}
