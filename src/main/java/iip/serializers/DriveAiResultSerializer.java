package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DriveAiResult;
import iip.datatypes.DriveAiResultImpl;

/**
 * JSON serializer for {@link DriveAiResult}, read as {@link DriveAiResultImpl}.
 */
public class DriveAiResultSerializer extends GenericJsonSerializer<DriveAiResult> {

    /**
     * Creates the serializer.
     */
    public DriveAiResultSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // DriveAiResultImpl, the same class DriveAiResultImplSerializer handles.
        super(DriveAiResult.class, DriveAiResultImpl.class);
    }

}
