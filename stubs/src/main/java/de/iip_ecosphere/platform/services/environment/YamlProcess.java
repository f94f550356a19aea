/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The process part of a service in the deployment descriptor.
 */
public class YamlProcess {

    private List<String> artifacts = new ArrayList<>();

    /**
     * Returns the jar entries (or folders of entries) that make up the process.
     * 
     * @return the artifact entries
     */
    public List<String> getArtifacts() {
        return artifacts;
    }

    /**
     * Changes the artifact entries.
     * 
     * @param artifacts the artifact entries
     */
    public void setArtifacts(List<String> artifacts) {
        this.artifacts = artifacts;
    }

}
