/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.connectors;

/**
 * Where a connector connects to.
 */
public class ConnectorParameter {

    private final String host;
    private final int port;

    /**
     * Creates a parameter.
     * 
     * @param host the host name
     * @param port the port
     */
    public ConnectorParameter(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Returns the host name.
     * 
     * @return the host name
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns the port.
     * 
     * @return the port
     */
    public int getPort() {
        return port;
    }

}
