/*
 * Replacement of the platform library enum of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

/**
 * The states of a service.
 */
public enum ServiceState {
    CREATED,
    STARTING,
    RUNNING,
    STOPPING,
    STOPPED
}
