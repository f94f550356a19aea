package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcInput;
import iip.datatypes.PlcInputImpl;

/**
 * JSON serializer for {@link PlcInput}, read as {@link PlcInputImpl}.
 */
public class PlcInputSerializer extends GenericJsonSerializer<PlcInput> {

    /**
     * Creates the serializer.
     */
    public PlcInputSerializer() {
        // Reads into PlcInputImpl because the interface cannot be instantiated.
        super(PlcInput.class, PlcInputImpl.class);
    }

}
