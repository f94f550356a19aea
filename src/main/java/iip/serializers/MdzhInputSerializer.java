package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MdzhInput;
import iip.datatypes.MdzhInputImpl;

/**
 * JSON serializer for {@link MdzhInput}, read as {@link MdzhInputImpl}.
 */
public class MdzhInputSerializer extends GenericJsonSerializer<MdzhInput> {

    /**
     * Creates the serializer.
     */
    public MdzhInputSerializer() {
        // The declared type comes first and the read class second. Reading yields MdzhInputImpl,
        // the same class MdzhInputImplSerializer handles.
        super(MdzhInput.class, MdzhInputImpl.class);
    }

}
