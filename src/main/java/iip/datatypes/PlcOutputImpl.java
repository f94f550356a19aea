/*
 * Mutable robot state from the PLCnext PLC; ActionDecider keeps the latest value and sends picture
 * commands only while it is true.
 */
package iip.datatypes;

import de.iip_ecosphere.platform.services.environment.IipStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Implementation of {@link PlcOutput}.
 */
public class PlcOutputImpl implements PlcOutput {

    /**
     * False until set, so a default instance blocks pictures.
     */
    private boolean robotReady;

    @Override
    public boolean getRobotReady() {
        return robotReady;
    }

    @Override
    public void setRobotReady(boolean robotReady) {
        this.robotReady = robotReady;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
    }

}
