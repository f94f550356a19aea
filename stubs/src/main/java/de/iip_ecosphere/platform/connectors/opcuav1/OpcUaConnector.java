/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.connectors.opcuav1;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.eclipse.milo.opcua.sdk.client.OpcUaClient;
import org.eclipse.milo.opcua.sdk.client.api.identity.AnonymousProvider;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn;

import de.iip_ecosphere.platform.connectors.AbstractConnector;
import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.ModelAccess;
import de.iip_ecosphere.platform.connectors.ProtocolAdapter;

/**
 * Connector to an OPC UA server ({@code opc.tcp://host:port}, no security, anonymous). A name in the
 * model is a NodeId string such as {@code ns=2;s=Beckhoff.partCount}, read as the value of the node.
 * 
 * @param <CO> the type of data the connector delivers
 * @param <CI> the type of data the connector takes
 */
public class OpcUaConnector<CO, CI> extends AbstractConnector<CO, CI> {

    private OpcUaClient client;

    /**
     * Creates a connector.
     * 
     * @param adapter the protocol adapter
     */
    public OpcUaConnector(ProtocolAdapter<CO> adapter) {
        super(adapter);
    }

    @Override
    public void connect(ConnectorParameter params) throws IOException {
        try {
            client = OpcUaClient.create("opc.tcp://" + params.getHost() + ":" + params.getPort(),
                endpoints -> endpoints.stream()
                    .filter(e -> SecurityPolicy.None.getUri().equals(e.getSecurityPolicyUri())).findFirst(),
                config -> config.setIdentityProvider(new AnonymousProvider()).build());
            client.connect().get();
        } catch (UaException | ExecutionException e) {
            throw new IOException("Connecting to OPC UA server: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    @Override
    protected List<ModelAccess> getModelAccesses() {
        return List.of(this::read);
    }

    /**
     * Reads the value of a node.
     * 
     * @param name the NodeId string of the node
     * @return the value
     * @throws IOException if the node cannot be read
     */
    private Object read(String name) throws IOException {
        try {
            DataValue value = client.readValue(0, TimestampsToReturn.Neither, NodeId.parse(name)).get();
            if (!value.getStatusCode().isGood()) {
                throw new IOException("Reading " + name + ": " + value.getStatusCode());
            }
            return value.getValue().getValue();
        } catch (ExecutionException | RuntimeException e) {
            throw new IOException("Reading " + name + ": " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    @Override
    protected void disconnectImpl() throws IOException {
        if (null != client) {
            try {
                client.disconnect().get();
            } catch (ExecutionException e) {
                throw new IOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            client = null;
        }
    }

}
