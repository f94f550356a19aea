package iip.datatypes;

/**
 * Data type {@code Command} of the app: a command to a part of the cell.
 */
public interface Command {

    /**
     * Returns the command, e.g. TAKE_PICTURE, START, STOP.
     * 
     * @return the value
     */
    String getCommand();

    /**
     * Changes the command, e.g. TAKE_PICTURE, START, STOP.
     * 
     * @param command the new value
     */
    void setCommand(String command);

    /**
     * Returns the parameter of the command.
     * 
     * @return the value
     */
    String getParam();

    /**
     * Changes the parameter of the command.
     * 
     * @param param the new value
     */
    void setParam(String param);

}
