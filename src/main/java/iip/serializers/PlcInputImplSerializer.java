package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcInputImpl;

/**
 * JSON serializer for {@link PlcInputImpl}.
 */
public class PlcInputImplSerializer extends GenericJsonSerializer<PlcInputImpl> {

    /**
     * Creates the serializer.
     */
    public PlcInputImplSerializer() {
        // The implementation is both the written and the read type.
        super(PlcInputImpl.class, PlcInputImpl.class);
    }

}
