// Stand-in for the two PLCs of the robot cell (Beckhoff and PLCnext), which these machines lack.
// It is a small Eclipse Milo OPC UA server for tests and demos, not a real PLC.
package stubs;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.identity.AnonymousIdentityValidator;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.sdk.server.util.SubscriptionModel;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
import org.eclipse.milo.opcua.stack.server.EndpointConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the Beckhoff and PLCnext PLCs: an OPC UA server on {@code opc.tcp://localhost:<port>}
 * (loopback, no security, anonymous) whose namespace 2 holds {@code Beckhoff.partCount} (Int32, one
 * more every 2 s) and {@code PLCnext.robotReady} (Boolean, true).
 */
public final class PlcServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(PlcServer.class);
    private static final String NAMESPACE_URI = "urn:stubs:plc";

    private final OpcUaServer server;
    private final PlcNamespace namespace;
    private final ScheduledFuture<?> counter;

    /**
     * Creates the server and its namespace, starts it and the part counter.
     *
     * @param port the TCP port to listen on
     * @throws Exception if the server cannot start, e.g. the port is taken
     */
    private PlcServer(int port) throws Exception {
        EndpointConfiguration endpoint = EndpointConfiguration.newBuilder()
            .setBindAddress("127.0.0.1")
            .setBindPort(port)
            .setHostname("localhost")
            .setPath("")
            .setSecurityPolicy(SecurityPolicy.None)
            .setSecurityMode(MessageSecurityMode.None)
            .addTokenPolicy(OpcUaServerConfig.USER_TOKEN_POLICY_ANONYMOUS)
            .build();
        server = new OpcUaServer(OpcUaServerConfig.builder()
            .setApplicationUri("urn:stubs:plc-server")
            .setApplicationName(LocalizedText.english("PLC stand-in"))
            .setProductUri("urn:stubs:plc-server")
            .setEndpoints(Set.of(endpoint))
            .setIdentityValidator(AnonymousIdentityValidator.INSTANCE)
            .build());
        namespace = new PlcNamespace(server);
        namespace.startup();
        server.startup().get();
        counter = server.getScheduledExecutorService().scheduleAtFixedRate(namespace::count, 2, 2,
            TimeUnit.SECONDS);
    }

    /**
     * Starts a server; returns once it listens and its nodes exist.
     *
     * @param port the TCP port to listen on
     * @return the running server
     * @throws Exception if the server cannot start
     */
    public static PlcServer start(int port) throws Exception {
        PlcServer result = new PlcServer(port);
        LOGGER.info("PLC stand-in listening on opc.tcp://localhost:{}", port);
        return result;
    }

    /**
     * Stops the counter and shuts the server down, waiting until the port is free again.
     */
    public void stop() {
        counter.cancel(false);
        namespace.shutdown();
        try {
            server.shutdown().get();
        } catch (Exception e) {
            LOGGER.warn("Shutting down the PLC stand-in failed: {}", e.getMessage());
        }
    }

    /**
     * Runs the server until the process ends.
     *
     * @param args optional: the port (default 4840)
     * @throws Exception if the server cannot start
     */
    public static void main(String[] args) throws Exception {
        PlcServer plc = start(args.length > 0 ? Integer.parseInt(args[0]) : 4840);
        Runtime.getRuntime().addShutdownHook(new Thread(plc::stop));
        Thread.currentThread().join();
    }

    /**
     * The namespace with the two PLC variables; subscriptions are left to Milo's model.
     */
    private static final class PlcNamespace extends ManagedNamespaceWithLifecycle {

        private final SubscriptionModel subscriptionModel;
        private UaVariableNode partCount;
        private int parts;

        /**
         * Creates the namespace; its nodes are added on startup.
         *
         * @param server the server
         */
        PlcNamespace(OpcUaServer server) {
            super(server, NAMESPACE_URI);
            subscriptionModel = new SubscriptionModel(server, this);
            getLifecycleManager().addLifecycle(subscriptionModel);
            getLifecycleManager().addStartupTask(() -> {
                partCount = addVariable("Beckhoff.partCount", Identifiers.Int32, 0);
                addVariable("PLCnext.robotReady", Identifiers.Boolean, true);
            });
        }

        /**
         * Adds a read-only variable below the Objects folder.
         *
         * @param name the string id and name of the node
         * @param dataType the data type
         * @param value the initial value
         * @return the node
         */
        private UaVariableNode addVariable(String name, NodeId dataType, Object value) {
            UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(getNodeContext())
                .setNodeId(newNodeId(name))
                .setBrowseName(newQualifiedName(name))
                .setDisplayName(LocalizedText.english(name))
                .setDataType(dataType)
                .setTypeDefinition(Identifiers.BaseDataVariableType)
                .setAccessLevel(AccessLevel.READ_ONLY)
                .setUserAccessLevel(AccessLevel.READ_ONLY)
                .build();
            node.setValue(new DataValue(new Variant(value)));
            node.addReference(new Reference(node.getNodeId(), Identifiers.Organizes,
                Identifiers.ObjectsFolder.expanded(), false));
            getNodeManager().addNode(node);
            return node;
        }

        /**
         * Counts one more part.
         */
        void count() {
            partCount.setValue(new DataValue(new Variant(++parts)));
        }

        @Override
        public void onDataItemsCreated(List<DataItem> dataItems) {
            subscriptionModel.onDataItemsCreated(dataItems);
        }

        @Override
        public void onDataItemsModified(List<DataItem> dataItems) {
            subscriptionModel.onDataItemsModified(dataItems);
        }

        @Override
        public void onDataItemsDeleted(List<DataItem> dataItems) {
            subscriptionModel.onDataItemsDeleted(dataItems);
        }

        @Override
        public void onMonitoringModeChanged(List<MonitoredItem> monitoredItems) {
            subscriptionModel.onMonitoringModeChanged(monitoredItems);
        }
    }
}
