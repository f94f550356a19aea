/*
 * Mutable holder for the part count from BeckhoffOPCConnector, which ActionDecider compares with
 * the last count it saw.
 */
package iip.datatypes;

import de.iip_ecosphere.platform.services.environment.IipStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Implementation of {@link BeckhoffOutput}.
 */
public class BeckhoffOutputImpl implements BeckhoffOutput {

    /**
     * 0 until set; a first reading of 0 thus matches ActionDecider's initial count and triggers
     * nothing.
     */
    private int partCount;

    @Override
    public int getPartCount() {
        return partCount;
    }

    @Override
    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
    }

}
