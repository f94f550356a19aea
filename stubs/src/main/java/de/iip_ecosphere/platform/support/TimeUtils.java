/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.support;

/**
 * Time helpers.
 */
public class TimeUtils {

    /**
     * Sleeps the current thread, ending early without an exception when interrupted.
     * 
     * @param ms the time to sleep in milliseconds
     */
    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
