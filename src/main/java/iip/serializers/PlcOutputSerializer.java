package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcOutput;
import iip.datatypes.PlcOutputImpl;

/**
 * JSON serializer for {@link PlcOutput}, read as {@link PlcOutputImpl}.
 */
public class PlcOutputSerializer extends GenericJsonSerializer<PlcOutput> {

    /**
     * Creates the serializer.
     */
    public PlcOutputSerializer() {
        // Reads into PlcOutputImpl because the interface cannot be instantiated.
        super(PlcOutput.class, PlcOutputImpl.class);
    }

}
