/*
 * Replacement of the platform library interface of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

import java.util.concurrent.ExecutionException;

/**
 * A service of the app.
 */
public interface Service {

    /**
     * Returns the id of the service.
     * 
     * @return the id
     */
    String getId();

    /**
     * Returns the state of the service.
     * 
     * @return the state
     */
    ServiceState getState();

    /**
     * Changes the state of the service.
     * 
     * @param state the new state
     * @throws ExecutionException if the change fails
     */
    void setState(ServiceState state) throws ExecutionException;

}
