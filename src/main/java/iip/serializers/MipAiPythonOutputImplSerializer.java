/*
 * Turns MipAiPythonOutputImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.MipAiPythonOutputImpl;

/**
 * JSON serializer for {@link MipAiPythonOutputImpl}.
 */
public class MipAiPythonOutputImplSerializer extends GenericJsonSerializer<MipAiPythonOutputImpl> {

    /**
     * Creates the serializer.
     */
    public MipAiPythonOutputImplSerializer() {
        // The same class is handled and also created when reading.
        super(MipAiPythonOutputImpl.class, MipAiPythonOutputImpl.class);
    }

}
