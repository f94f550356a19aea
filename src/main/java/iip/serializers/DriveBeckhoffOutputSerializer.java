package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DriveBeckhoffOutput;
import iip.datatypes.DriveBeckhoffOutputImpl;

/**
 * JSON serializer for {@link DriveBeckhoffOutput}, read as {@link DriveBeckhoffOutputImpl}.
 */
public class DriveBeckhoffOutputSerializer extends GenericJsonSerializer<DriveBeckhoffOutput> {

    /**
     * Creates the serializer.
     */
    public DriveBeckhoffOutputSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // DriveBeckhoffOutputImpl, the same class its Impl serializer handles.
        super(DriveBeckhoffOutput.class, DriveBeckhoffOutputImpl.class);
    }

}
