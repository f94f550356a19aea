package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MdzhOutputImpl;

/**
 * JSON serializer for {@link MdzhOutputImpl}.
 */
public class MdzhOutputImplSerializer extends GenericJsonSerializer<MdzhOutputImpl> {

    /**
     * Creates the serializer.
     */
    public MdzhOutputImplSerializer() {
        // Type and read class are both MdzhOutputImpl, so reading yields exactly this class.
        super(MdzhOutputImpl.class, MdzhOutputImpl.class);
    }

}
