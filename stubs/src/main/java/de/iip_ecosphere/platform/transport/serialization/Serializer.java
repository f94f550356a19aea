/*
 * Replacement of the platform library interface of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.transport.serialization;

import java.io.IOException;

/**
 * Turns data into bytes and back.
 * 
 * @param <T> the type of data
 */
public interface Serializer<T> {

    /**
     * Serializes data.
     * 
     * @param data the data
     * @return the bytes
     * @throws IOException if serializing fails
     */
    byte[] to(T data) throws IOException;

    /**
     * Deserializes data.
     * 
     * @param data the bytes
     * @return the data
     * @throws IOException if the bytes do not hold data of this type
     */
    T from(byte[] data) throws IOException;

    /**
     * Returns the type of data this serializer is for.
     * 
     * @return the type
     */
    Class<T> getType();

}
