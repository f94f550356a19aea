/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * String styles for printing data.
 */
public class IipStringStyle {

    /**
     * Short class name, no identity hash code.
     */
    public static final ToStringStyle SHORT_STRING_STYLE = ToStringStyle.SHORT_PREFIX_STYLE;

}
