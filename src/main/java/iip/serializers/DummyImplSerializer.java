package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DummyImpl;

/**
 * JSON serializer for {@link DummyImpl}.
 */
public class DummyImplSerializer extends GenericJsonSerializer<DummyImpl> {

    /**
     * Creates the serializer.
     */
    public DummyImplSerializer() {
        // Type and read class are both DummyImpl, so reading yields exactly this class.
        super(DummyImpl.class, DummyImpl.class);
    }

}
