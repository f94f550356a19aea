package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.Command;
import iip.datatypes.CommandImpl;

/**
 * JSON serializer for {@link Command}, read as {@link CommandImpl}.
 */
public class CommandSerializer extends GenericJsonSerializer<Command> {

    /**
     * Creates the serializer.
     */
    public CommandSerializer() {
        // The declared type comes first and the read class second. Reading yields CommandImpl, the
        // same class CommandImplSerializer handles.
        super(Command.class, CommandImpl.class);
    }

}
