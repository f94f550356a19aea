/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment.spring;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.LoggerFactory;

import de.iip_ecosphere.platform.transport.Transport;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;

/**
 * Base of services and tests that receive data from the transport.
 */
public class SpringAsyncServiceBase {

    private final List<Map.Entry<String, ReceptionCallback<?>>> installed = new ArrayList<>();

    /**
     * Installs a callback on the transport connector and remembers it for {@link #detach()}.
     * 
     * @param <T> the type of data
     * @param stream the stream to receive from
     * @param consumer consumes the received data
     * @param type the class of the data
     */
    protected <T> void createReceptionCallback(String stream, Consumer<T> consumer, Class<T> type) {
        ReceptionCallback<T> callback = new ReceptionCallback<T>() {

            @Override
            public void received(T data) {
                consumer.accept(data);
            }

            @Override
            public Class<T> getType() {
                return type;
            }

        };
        try {
            Transport.getConnector().setReceptionCallback(stream, callback);
            synchronized (installed) {
                installed.add(Map.entry(stream, callback));
            }
        } catch (IOException e) {
            LoggerFactory.getLogger(getClass()).error("Receiving from {}: {}", stream, e.getMessage());
        }
    }

    /**
     * Removes all callbacks installed by {@link #createReceptionCallback(String, Consumer, Class)}.
     */
    protected void detach() {
        synchronized (installed) {
            for (Map.Entry<String, ReceptionCallback<?>> e : installed) {
                try {
                    Transport.getConnector().detachReceptionCallback(e.getKey(), e.getValue());
                } catch (IOException ex) {
                    LoggerFactory.getLogger(getClass()).error("Detaching from {}: {}", e.getKey(), ex.getMessage());
                }
            }
            installed.clear();
        }
    }

}
