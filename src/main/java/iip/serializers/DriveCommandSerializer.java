package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.DriveCommand;
import iip.datatypes.DriveCommandImpl;

/**
 * JSON serializer for {@link DriveCommand}, read as {@link DriveCommandImpl}.
 */
public class DriveCommandSerializer extends GenericJsonSerializer<DriveCommand> {

    /**
     * Creates the serializer.
     */
    public DriveCommandSerializer() {
        // The declared type comes first and the read class second. Reading yields
        // DriveCommandImpl, the same class DriveCommandImplSerializer handles.
        super(DriveCommand.class, DriveCommandImpl.class);
    }

}
