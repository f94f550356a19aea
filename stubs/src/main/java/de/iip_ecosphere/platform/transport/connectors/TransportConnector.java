/*
 * Replacement of the platform library interface of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.transport.connectors;

import java.io.IOException;

/**
 * Sends data to streams and receives data from them.
 */
public interface TransportConnector {

    /**
     * Sends data to a stream without waiting for its delivery.
     * 
     * @param stream the name of the stream
     * @param data the data
     * @throws IOException if the data cannot be serialized
     */
    void asyncSend(String stream, Object data) throws IOException;

    /**
     * Adds a callback receiving the data sent to a stream.
     * 
     * @param stream the name of the stream
     * @param callback the callback
     * @throws IOException if the callback cannot be added
     */
    void setReceptionCallback(String stream, ReceptionCallback<?> callback) throws IOException;

    /**
     * Removes a callback from a stream.
     * 
     * @param stream the name of the stream
     * @param callback the callback
     * @throws IOException if the callback cannot be removed
     */
    void detachReceptionCallback(String stream, ReceptionCallback<?> callback) throws IOException;

}
