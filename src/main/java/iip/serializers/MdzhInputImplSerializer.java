package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MdzhInputImpl;

/**
 * JSON serializer for {@link MdzhInputImpl}.
 */
public class MdzhInputImplSerializer extends GenericJsonSerializer<MdzhInputImpl> {

    /**
     * Creates the serializer.
     */
    public MdzhInputImplSerializer() {
        // Type and read class are both MdzhInputImpl, so reading yields exactly this class.
        super(MdzhInputImpl.class, MdzhInputImpl.class);
    }

}
