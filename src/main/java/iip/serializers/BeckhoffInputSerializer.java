package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.BeckhoffInput;
import iip.datatypes.BeckhoffInputImpl;

/**
 * JSON serializer for {@link BeckhoffInput}, read as {@link BeckhoffInputImpl}.
 */
public class BeckhoffInputSerializer extends GenericJsonSerializer<BeckhoffInput> {

    /**
     * Creates the serializer.
     */
    public BeckhoffInputSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // BeckhoffInputImpl, the same class BeckhoffInputImplSerializer handles.
        super(BeckhoffInput.class, BeckhoffInputImpl.class);
    }

}
