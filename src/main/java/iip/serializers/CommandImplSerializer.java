package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.CommandImpl;

/**
 * JSON serializer for {@link CommandImpl}.
 */
public class CommandImplSerializer extends GenericJsonSerializer<CommandImpl> {

    /**
     * Creates the serializer.
     */
    public CommandImplSerializer() {
        // Type and read class are both CommandImpl, so reading yields exactly this class.
        super(CommandImpl.class, CommandImpl.class);
    }

}
