/*
 * Turns DriveCommandImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DriveCommandImpl;

/**
 * JSON serializer for {@link DriveCommandImpl}.
 */
public class DriveCommandImplSerializer extends GenericJsonSerializer<DriveCommandImpl> {

    /**
     * Creates the serializer.
     */
    public DriveCommandImplSerializer() {
        // The same class is handled and created when reading.
        super(DriveCommandImpl.class, DriveCommandImpl.class);
    }

}
