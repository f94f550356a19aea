package iip.nodes;

import de.iip_ecosphere.platform.transport.Transport;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;

/**
 * Test helper: the data sent to a stream of the transport, in order.
 * 
 * @param <T> the type of data
 */
class Received<T> implements ReceptionCallback<T> {

    /**
     * Unbounded, so received() never blocks the transport's thread, and the order of arrival is
     * kept.
     */
    private final BlockingQueue<T> queue = new LinkedBlockingQueue<>();
    private final String stream;
    private final Class<T> type;

    /**
     * Starts receiving from a stream.
     * 
     * @param stream the stream
     * @param type the type of data
     * @throws IOException if the callback cannot be installed
     */
    Received(String stream, Class<T> type) throws IOException {
        this.stream = stream;
        this.type = type;
        Transport.getConnector().setReceptionCallback(stream, this);
    }

    @Override
    public void received(T data) {
        // A null data item throws NullPointerException here, since LinkedBlockingQueue rejects
        // null.
        queue.add(data);
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    /**
     * Returns the next data, failing if none arrives within 10 s.
     * 
     * @return the data
     * @throws InterruptedException if interrupted while waiting
     */
    T next() throws InterruptedException {
        // poll returns null after 10 s, which the next line turns into a failure naming the
        // stream.
        T result = queue.poll(10, TimeUnit.SECONDS);
        Assert.assertNotNull("nothing received on " + stream, result);
        return result;
    }

    /**
     * Stops receiving.
     * 
     * @throws IOException if the callback cannot be removed
     */
    void detach() throws IOException {
        // Without detaching, a later test on the same stream would still feed this queue.
        Transport.getConnector().detachReceptionCallback(stream, this);
    }

}
