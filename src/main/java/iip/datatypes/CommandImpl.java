/*
 * Mutable command with a free-form parameter; ActionDecider builds TAKE_PICTURE with the product
 * id as parameter and acts itself only on START and STOP.
 */
package iip.datatypes;

import de.iip_ecosphere.platform.services.environment.IipStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Implementation of {@link Command}.
 */
public class CommandImpl implements Command {

    private String command;
    /**
     * May be null, as ActionDecider copies its product id before any product data has arrived.
     */
    private String param;

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public String getParam() {
        return param;
    }

    @Override
    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
    }

}
