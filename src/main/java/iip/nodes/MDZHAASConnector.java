package iip.nodes;

import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.ProtocolAdapter;

import iip.Starter;
import iip.datatypes.MdzhOutput;
import iip.datatypes.MdzhOutputImpl;

import java.util.Properties;

/**
 * Connector to the AAS server: reads {@link MdzhOutput} productId from element {@code Product/productId} of each shell.
 */
public class MDZHAASConnector {

    /**
     * Creates the connector parameter from settings {@code iip.app.aas.host} and {@code .port}.
     * 
     * @return the parameter
     */
    public static ConnectorParameter createConnectorParameter() {
        // Starter.getSetup() supplies the host and port settings read in the next statement.
        Properties setup = Starter.getSetup();
        // Integer.parseInt throws NumberFormatException if the port setting is missing (null) or
        // not a decimal number. A bad setting therefore fails when the parameter is created. The
        // host is passed on unchecked.
        return new ConnectorParameter(setup.getProperty("iip.app.aas.host"), 
            Integer.parseInt(setup.getProperty("iip.app.aas.port")));
    }

    /**
     * Creates the protocol adapter turning what the connector reads into {@link MdzhOutput}.
     * 
     * @return the adapter
     */
    public static ProtocolAdapter<MdzhOutput> createConnectorAdapter() {
        // Each read builds a new result object, so results already handed on never change.
        return access -> {
            MdzhOutputImpl result = new MdzhOutputImpl();
            // A value that is not a String throws ClassCastException. A null value passes the cast
            // and is stored as the productId.
            result.setProductId((String) access.get("Product/productId"));
            return result;
        };
    }

}
