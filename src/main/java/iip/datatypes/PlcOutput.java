package iip.datatypes;

/**
 * Data type {@code PlcOutput} of the app: data read from the PLCnext PLC.
 */
public interface PlcOutput {

    /**
     * Returns whether the robot is ready.
     * 
     * @return the value
     */
    boolean getRobotReady();

    /**
     * Changes whether the robot is ready.
     * 
     * @param robotReady the new value
     */
    void setRobotReady(boolean robotReady);

}
