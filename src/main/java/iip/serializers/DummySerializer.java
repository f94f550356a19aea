package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.Dummy;
import iip.datatypes.DummyImpl;

/**
 * JSON serializer for {@link Dummy}, read as {@link DummyImpl}.
 */
public class DummySerializer extends GenericJsonSerializer<Dummy> {

    /**
     * Creates the serializer.
     */
    public DummySerializer() {
        // The declared type comes first and the read class second. Reading yields DummyImpl, the
        // same class DummyImplSerializer handles.
        super(Dummy.class, DummyImpl.class);
    }

}
