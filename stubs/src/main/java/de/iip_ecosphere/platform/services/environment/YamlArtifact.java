/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

/**
 * The deployment descriptor of the app: its services.
 */
public class YamlArtifact {

    private List<YamlService> services = new ArrayList<>();

    /**
     * Reads a deployment descriptor.
     * 
     * @param in the stream to read from, may be <b>null</b>
     * @return the artifact, empty if reading fails
     */
    public static YamlArtifact readFromYamlSafe(InputStream in) {
        YamlArtifact result = null;
        if (null != in) {
            try (InputStream stream = in) {
                result = new Yaml(new Constructor(YamlArtifact.class, new LoaderOptions())).load(stream);
            } catch (Exception e) {
                LoggerFactory.getLogger(YamlArtifact.class).error("Reading deployment descriptor: {}",
                    e.getMessage());
            }
        }
        return null == result ? new YamlArtifact() : result;
    }

    /**
     * Returns the service with the given id.
     * 
     * @param id the id
     * @return the service, an empty one with that id if there is none
     */
    public YamlService getServiceSafe(String id) {
        for (YamlService s : services) {
            if (id.equals(s.getId())) {
                return s;
            }
        }
        YamlService result = new YamlService();
        result.setId(id);
        return result;
    }

    /**
     * Returns the services.
     * 
     * @return the services
     */
    public List<YamlService> getServices() {
        return services;
    }

    /**
     * Changes the services.
     * 
     * @param services the services
     */
    public void setServices(List<YamlService> services) {
        this.services = services;
    }

}
