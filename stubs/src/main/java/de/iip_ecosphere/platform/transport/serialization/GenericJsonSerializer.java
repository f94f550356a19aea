/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.transport.serialization;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Serializes data as JSON, with the field names as JSON names.
 * 
 * @param <T> the type of data
 */
public class GenericJsonSerializer<T> implements Serializer<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final Class<T> type;
    private final Class<? extends T> readAs;

    /**
     * Creates a serializer.
     * 
     * @param type the type of data
     * @param readAs the class data is read as, e.g., the implementation of an interface {@code type}
     */
    public GenericJsonSerializer(Class<T> type, Class<? extends T> readAs) {
        this.type = type;
        this.readAs = readAs;
    }

    @Override
    public byte[] to(T data) throws IOException {
        return MAPPER.writeValueAsBytes(data);
    }

    @Override
    public T from(byte[] data) throws IOException {
        return MAPPER.readValue(data, readAs);
    }

    @Override
    public Class<T> getType() {
        return type;
    }

}
