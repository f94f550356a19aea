/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.transport.serialization;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one serializer per type of data.
 */
public class SerializerRegistry {

    private static final Map<Class<?>, Serializer<?>> SERIALIZERS = new ConcurrentHashMap<>();

    /**
     * Creates a serializer by its no-argument constructor and registers it for its type, replacing
     * one registered before for that type.
     * 
     * @param cls the class of the serializer
     * @throws IllegalArgumentException if the serializer cannot be created
     */
    @SuppressWarnings("rawtypes")
    public static void registerSerializer(Class<? extends Serializer> cls) {
        try {
            Serializer<?> serializer = cls.getDeclaredConstructor().newInstance();
            SERIALIZERS.put(serializer.getType(), serializer);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException
            | NoSuchMethodException e) {
            throw new IllegalArgumentException("Cannot create serializer " + cls.getName(), e);
        }
    }

    /**
     * Returns the serializer for a type.
     * 
     * @param <T> the type of data
     * @param type the class of the data
     * @return the serializer, <b>null</b> if none is registered for exactly this class
     */
    @SuppressWarnings("unchecked")
    public static <T> Serializer<T> getSerializer(Class<T> type) {
        return (Serializer<T>) SERIALIZERS.get(type);
    }

}
