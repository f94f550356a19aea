package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MdzhOutput;
import iip.datatypes.MdzhOutputImpl;

/**
 * JSON serializer for {@link MdzhOutput}, read as {@link MdzhOutputImpl}.
 */
public class MdzhOutputSerializer extends GenericJsonSerializer<MdzhOutput> {

    /**
     * Creates the serializer.
     */
    public MdzhOutputSerializer() {
        // The declared type comes first and the read class second. Reading yields MdzhOutputImpl,
        // the same class MdzhOutputImplSerializer handles.
        super(MdzhOutput.class, MdzhOutputImpl.class);
    }

}
