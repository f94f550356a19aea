/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

/**
 * A service in the deployment descriptor.
 */
public class YamlService {

    private String id;
    private YamlProcess process;

    /**
     * Returns the id of the service.
     * 
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the process of the service.
     * 
     * @return the process, <b>null</b> if the service has none
     */
    public YamlProcess getProcess() {
        return process;
    }

    /**
     * Changes the id of the service.
     * 
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changes the process of the service.
     * 
     * @param process the process
     */
    public void setProcess(YamlProcess process) {
        this.process = process;
    }

}
