package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MipAiPythonOutput;
import iip.datatypes.MipAiPythonOutputImpl;

/**
 * JSON serializer for {@link MipAiPythonOutput}, read as {@link MipAiPythonOutputImpl}.
 */
public class MipAiPythonOutputSerializer extends GenericJsonSerializer<MipAiPythonOutput> {

    /**
     * Creates the serializer.
     */
    public MipAiPythonOutputSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // MipAiPythonOutputImpl, the same class its Impl serializer handles.
        super(MipAiPythonOutput.class, MipAiPythonOutputImpl.class);
    }

}
