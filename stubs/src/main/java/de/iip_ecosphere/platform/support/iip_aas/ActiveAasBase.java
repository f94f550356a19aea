/*
 * Replacement of the platform library class of the same name: only the members this app calls. The
 * platform AAS that notifications go to is not here; this class only keeps the mode.
 */
package de.iip_ecosphere.platform.support.iip_aas;

/**
 * Keeps how changes are notified to the platform AAS.
 */
public class ActiveAasBase {

    /**
     * How notifications are sent.
     */
    public enum NotificationMode {
        NONE,
        SYNCHRONOUS,
        ASYNCHRONOUS
    }

    private static NotificationMode mode = NotificationMode.ASYNCHRONOUS;

    /**
     * Changes the notification mode.
     * 
     * @param newMode the new mode
     * @return the mode before
     */
    public static synchronized NotificationMode setNotificationMode(NotificationMode newMode) {
        NotificationMode old = mode;
        mode = newMode;
        return old;
    }

}
