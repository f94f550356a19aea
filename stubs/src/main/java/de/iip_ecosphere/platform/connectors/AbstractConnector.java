/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.connectors;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.LoggerFactory;

import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;

/**
 * Base of the connectors: reads data through a protocol adapter on request or by polling and hands
 * it to the reception callback.
 * 
 * @param <CO> the type of data the connector delivers
 * @param <CI> the type of data the connector takes
 */
public abstract class AbstractConnector<CO, CI> {

    private static final int POLLING_PERIOD = 500;
    private final ProtocolAdapter<CO> adapter;
    private ReceptionCallback<CO> callback;
    private ScheduledExecutorService poller;

    /**
     * Creates a connector.
     * 
     * @param adapter the protocol adapter
     */
    protected AbstractConnector(ProtocolAdapter<CO> adapter) {
        this.adapter = adapter;
    }

    /**
     * Connects to the server.
     * 
     * @param params where to connect to
     * @throws IOException if connecting fails
     */
    public abstract void connect(ConnectorParameter params) throws IOException;

    /**
     * Returns one model access per data item that a read delivers.
     * 
     * @return the accesses
     * @throws IOException if the server cannot be asked
     */
    protected abstract List<ModelAccess> getModelAccesses() throws IOException;

    /**
     * Closes the connection to the server.
     * 
     * @throws IOException if closing fails
     */
    protected abstract void disconnectImpl() throws IOException;

    /**
     * Sets the callback receiving the data.
     * 
     * @param callback the callback
     */
    public void setReceptionCallback(ReceptionCallback<CO> callback) {
        this.callback = callback;
    }

    /**
     * Reads now and hands the data to the callback before it returns. A data item whose read fails is
     * logged and skipped.
     * 
     * @param block whether the caller waits for the data; reading always happens in the caller's thread
     * @throws IOException if the server cannot be asked
     */
    public void request(boolean block) throws IOException {
        for (ModelAccess access : getModelAccesses()) {
            try {
                CO data = adapter.read(access);
                if (null != callback) {
                    callback.received(data);
                }
            } catch (IOException e) {
                LoggerFactory.getLogger(getClass()).warn("Skipping data: {}", e.getMessage());
            }
        }
    }

    /**
     * Switches between notifications by the server and polling.
     * 
     * @param useNotifications {@code false} polls every 500 ms until {@link #disconnect()}, {@code true}
     *     stops polling
     */
    public synchronized void notificationsChanged(boolean useNotifications) {
        if (useNotifications) {
            stopPolling();
        } else if (null == poller) {
            poller = Executors.newSingleThreadScheduledExecutor();
            poller.scheduleWithFixedDelay(() -> {
                try {
                    request(true);
                } catch (IOException e) {
                    LoggerFactory.getLogger(getClass()).warn("Polling: {}", e.getMessage());
                }
            }, POLLING_PERIOD, POLLING_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops polling, waiting for a running read.
     */
    private synchronized void stopPolling() {
        if (null != poller) {
            poller.shutdown();
            try {
                poller.awaitTermination(POLLING_PERIOD * 10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            poller = null;
        }
    }

    /**
     * Stops polling and closes the connection.
     * 
     * @throws IOException if closing fails
     */
    public void disconnect() throws IOException {
        stopPolling();
        disconnectImpl();
    }

}
