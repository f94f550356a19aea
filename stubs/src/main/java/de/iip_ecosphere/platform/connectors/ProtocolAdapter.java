/*
 * Replacement of the platform library interface of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.connectors;

import java.io.IOException;

/**
 * Turns what a connector reads into the app's data.
 * 
 * @param <CO> the type of data the connector delivers
 */
@FunctionalInterface
public interface ProtocolAdapter<CO> {

    /**
     * Reads one data item through the model.
     * 
     * @param access the access to the model
     * @return the data
     * @throws IOException if reading fails
     */
    CO read(ModelAccess access) throws IOException;

}
