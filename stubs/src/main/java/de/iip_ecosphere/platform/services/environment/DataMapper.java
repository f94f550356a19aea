/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.iip_ecosphere.platform.support.TimeUtils;

/**
 * Maps JSON test data to data units and hands their contents on.
 */
public class DataMapper {

    /**
     * Base class of the data units, each of them holding one property per type of data.
     */
    public static class BaseDataUnit {
    }

    /**
     * Consumes data units and hands each non-null property to the handler registered for its class.
     * 
     * @param <T> the type of the data unit
     */
    public static class BaseMappingConsumer<T> implements Consumer<T> {

        private final PropertyDescriptor[] properties;
        private final int period;
        private final Map<Class<?>, Consumer<?>> handlers = new HashMap<>();

        /**
         * Creates a consumer.
         * 
         * @param cls the class of the data unit
         * @param period the time to wait before each data unit is handed on, in ms
         */
        public BaseMappingConsumer(Class<T> cls, int period) {
            try {
                this.properties = Introspector.getBeanInfo(cls, Object.class).getPropertyDescriptors();
            } catch (IntrospectionException e) {
                throw new IllegalArgumentException(e);
            }
            this.period = period;
        }

        /**
         * Registers the handler for a class of data, replacing an earlier one for the same class.
         * 
         * @param <X> the type of data
         * @param cls the class of data
         * @param handler the handler
         */
        public <X> void addHandler(Class<X> cls, Consumer<X> handler) {
            handlers.put(cls, handler);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void accept(T unit) {
            TimeUtils.sleep(period);
            for (PropertyDescriptor p : properties) {
                if (null != p.getReadMethod()) {
                    try {
                        Object value = p.getReadMethod().invoke(unit);
                        Consumer<Object> handler = null == value ? null 
                            : (Consumer<Object>) handlers.get(value.getClass());
                        if (null != handler) {
                            handler.accept(value);
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

    }

    /**
     * Reads a sequence of JSON objects of type {@code cls} and hands each to {@code consumer}.
     * 
     * @param <T> the type of the data
     * @param in the stream to read from, closed at the end
     * @param cls the class of the data
     * @param consumer the consumer
     * @throws IOException if reading fails or the data does not fit {@code cls}
     */
    public static <T> void mapJsonData(InputStream in, Class<T> cls, Consumer<T> consumer) throws IOException {
        try (InputStream stream = in; MappingIterator<T> it = new ObjectMapper().readerFor(cls).readValues(stream)) {
            while (it.hasNextValue()) {
                consumer.accept(it.nextValue());
            }
        }
    }

}
