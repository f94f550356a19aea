package iip.nodes;

import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.ProtocolAdapter;

import iip.Starter;
import iip.datatypes.PlcOutput;
import iip.datatypes.PlcOutputImpl;

import java.util.Properties;

/**
 * Connector to the PLCnext PLC: reads {@link PlcOutput} robotReady from node {@code ns=2;s=PLCnext.robotReady}.
 */
public class PLCnextOPCConnector {

    /**
     * Creates the connector parameter from settings {@code iip.app.plcNext.host} and {@code .port}.
     * 
     * @return the parameter
     */
    public static ConnectorParameter createConnectorParameter() {
        // Starter.getSetup() supplies the host and port settings read in the next statement.
        Properties setup = Starter.getSetup();
        // Integer.parseInt throws NumberFormatException if the port setting is missing (null) or
        // not a decimal number. A bad setting therefore fails when the parameter is created. The
        // host is passed on unchecked.
        return new ConnectorParameter(setup.getProperty("iip.app.plcNext.host"), 
            Integer.parseInt(setup.getProperty("iip.app.plcNext.port")));
    }

    /**
     * Creates the protocol adapter turning what the connector reads into {@link PlcOutput}.
     * 
     * @return the adapter
     */
    public static ProtocolAdapter<PlcOutput> createConnectorAdapter() {
        // Each read builds a new result object, so results already handed on never change.
        return access -> {
            PlcOutputImpl result = new PlcOutputImpl();
            // A value that is not a Boolean throws ClassCastException. A null value passes the
            // cast and is handed to setRobotReady as is.
            result.setRobotReady((Boolean) access.get("ns=2;s=PLCnext.robotReady"));
            return result;
        };
    }

}
