/*
 * Turns DriveBeckhoffOutputImpl objects into JSON and back, with all mapping done by the generic
 * serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DriveBeckhoffOutputImpl;

/**
 * JSON serializer for {@link DriveBeckhoffOutputImpl}.
 */
public class DriveBeckhoffOutputImplSerializer extends GenericJsonSerializer<DriveBeckhoffOutputImpl> {

    /**
     * Creates the serializer.
     */
    public DriveBeckhoffOutputImplSerializer() {
        // The same class is handled and created when reading.
        super(DriveBeckhoffOutputImpl.class, DriveBeckhoffOutputImpl.class);
    }

}
