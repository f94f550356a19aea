package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcOutputImpl;

/**
 * JSON serializer for {@link PlcOutputImpl}.
 */
public class PlcOutputImplSerializer extends GenericJsonSerializer<PlcOutputImpl> {

    /**
     * Creates the serializer.
     */
    public PlcOutputImplSerializer() {
        // The implementation is both the written and the read type.
        super(PlcOutputImpl.class, PlcOutputImpl.class);
    }

}
