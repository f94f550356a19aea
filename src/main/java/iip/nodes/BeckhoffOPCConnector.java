package iip.nodes;

import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.ProtocolAdapter;

import iip.Starter;
import iip.datatypes.BeckhoffOutput;
import iip.datatypes.BeckhoffOutputImpl;

import java.util.Properties;

/**
 * Connector to the Beckhoff PLC: reads {@link BeckhoffOutput} partCount from node {@code ns=2;s=Beckhoff.partCount}.
 */
public class BeckhoffOPCConnector {

    /**
     * Creates the connector parameter from settings {@code iip.app.beckhoff.host} and {@code .port}.
     * 
     * @return the parameter
     */
    public static ConnectorParameter createConnectorParameter() {
        Properties setup = Starter.getSetup();
        // parseInt throws if the port setting is missing or not a number.
        return new ConnectorParameter(setup.getProperty("iip.app.beckhoff.host"), 
            Integer.parseInt(setup.getProperty("iip.app.beckhoff.port")));
    }

    /**
     * Creates the protocol adapter turning what the connector reads into {@link BeckhoffOutput}.
     * 
     * @return the adapter
     */
    public static ProtocolAdapter<BeckhoffOutput> createConnectorAdapter() {
        return access -> {
            BeckhoffOutputImpl result = new BeckhoffOutputImpl();
            // Any numeric node type is accepted. intValue truncates, so 2.9 gives 2, and a long
            // beyond the int range wraps. A missing value (null) throws.
            result.setPartCount(((Number) access.get("ns=2;s=Beckhoff.partCount")).intValue());
            return result;
        };
    }

}
