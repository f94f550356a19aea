/*
 * Turns DriveAiResultImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DriveAiResultImpl;

/**
 * JSON serializer for {@link DriveAiResultImpl}.
 */
public class DriveAiResultImplSerializer extends GenericJsonSerializer<DriveAiResultImpl> {

    /**
     * Creates the serializer.
     */
    public DriveAiResultImplSerializer() {
        // The same class is handled and created when reading.
        super(DriveAiResultImpl.class, DriveAiResultImpl.class);
    }

}
