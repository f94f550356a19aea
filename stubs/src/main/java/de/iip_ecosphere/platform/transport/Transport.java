/*
 * Replacement of the platform library class of the same name: only the members this app calls. The
 * broker is replaced by one in-process connector.
 */
package de.iip_ecosphere.platform.transport;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.LoggerFactory;

import de.iip_ecosphere.platform.support.function.IOConsumer;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;
import de.iip_ecosphere.platform.transport.connectors.TransportConnector;
import de.iip_ecosphere.platform.transport.serialization.Serializer;
import de.iip_ecosphere.platform.transport.serialization.SerializerRegistry;

/**
 * Access to the transport of the app.
 */
public class Transport {

    private static final TransportConnector CONNECTOR = new LocalConnector();

    /**
     * Returns the connector of the app.
     * 
     * @return the connector
     */
    public static TransportConnector getConnector() {
        return CONNECTOR;
    }

    /**
     * Sends through the connector, logging a failure.
     * 
     * @param sender does the sending
     * @param kind what is sent, for the log
     * @param routingKeys the bindings the data is meant for
     */
    public static void send(IOConsumer<TransportConnector> sender, String kind, String... routingKeys) {
        try {
            sender.accept(CONNECTOR);
        } catch (IOException e) {
            LoggerFactory.getLogger(Transport.class).error("Sending {} to {}: {}", kind, 
                String.join(", ", routingKeys), e.getMessage());
        }
    }

    /**
     * The in-process connector: serializes with the serializer registered for the data's class and
     * delivers on one dispatcher thread, in send order, to each callback of the stream, deserializing
     * with the serializer for the callback's type.
     */
    private static class LocalConnector implements TransportConnector {

        private final Map<String, List<ReceptionCallback<?>>> callbacks = new ConcurrentHashMap<>();
        private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "transport-dispatcher");
            thread.setDaemon(true);
            return thread;
        });

        @SuppressWarnings("unchecked")
        @Override
        public void asyncSend(String stream, Object data) throws IOException {
            byte[] bytes = serializer(data.getClass()).to(data);
            dispatcher.execute(() -> {
                for (ReceptionCallback<?> callback : callbacks.getOrDefault(stream, List.of())) {
                    deliver(stream, bytes, (ReceptionCallback<Object>) callback);
                }
            });
        }

        /**
         * Returns the serializer registered for a class.
         * 
         * @param cls the class
         * @return the serializer
         * @throws IOException if none is registered
         */
        @SuppressWarnings("unchecked")
        private static Serializer<Object> serializer(Class<?> cls) throws IOException {
            Serializer<Object> result = (Serializer<Object>) SerializerRegistry.getSerializer(cls);
            if (null == result) {
                throw new IOException("No serializer registered for " + cls.getName());
            }
            return result;
        }

        /**
         * Delivers data to one callback, logging any failure.
         * 
         * @param stream the stream
         * @param bytes the serialized data
         * @param callback the callback
         */
        private void deliver(String stream, byte[] bytes, ReceptionCallback<Object> callback) {
            try {
                callback.received(serializer(callback.getType()).from(bytes));
            } catch (IOException | RuntimeException | AssertionError e) {
                LoggerFactory.getLogger(getClass()).error("Receiving on {}: {}", stream, e.toString());
            }
        }

        @Override
        public void setReceptionCallback(String stream, ReceptionCallback<?> callback) {
            callbacks.computeIfAbsent(stream, s -> new CopyOnWriteArrayList<>()).add(callback);
        }

        @Override
        public void detachReceptionCallback(String stream, ReceptionCallback<?> callback) {
            callbacks.getOrDefault(stream, List.of()).remove(callback);
        }

    }

}
