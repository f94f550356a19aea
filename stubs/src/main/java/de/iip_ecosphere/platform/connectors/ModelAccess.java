/*
 * Replacement of the platform library interface of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.connectors;

import java.io.IOException;

/**
 * Reads values of the model behind a connector.
 */
public interface ModelAccess {

    /**
     * Returns the value of a model element.
     * 
     * @param name the name of the element, in the form the connector's protocol uses
     * @return the value
     * @throws IOException if the value cannot be read
     */
    Object get(String name) throws IOException;

}
