/*
 * Replacement of the platform library interface of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.transport.connectors;

/**
 * Receives data of one type.
 * 
 * @param <T> the type of data
 */
public interface ReceptionCallback<T> {

    /**
     * Called when data arrives.
     * 
     * @param data the data
     */
    void received(T data);

    /**
     * Returns the type of data received.
     * 
     * @return the type
     */
    Class<T> getType();

}
