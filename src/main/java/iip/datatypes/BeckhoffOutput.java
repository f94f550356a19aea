package iip.datatypes;

/**
 * Data type {@code BeckhoffOutput} of the app: data read from the Beckhoff PLC.
 */
public interface BeckhoffOutput {

    /**
     * Returns the number of parts made.
     * 
     * @return the value
     */
    int getPartCount();

    /**
     * Changes the number of parts made.
     * 
     * @param partCount the new value
     */
    void setPartCount(int partCount);

}
