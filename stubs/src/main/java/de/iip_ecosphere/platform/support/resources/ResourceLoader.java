/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.support.resources;

import java.io.InputStream;

/**
 * Loads resources from the class path.
 */
public class ResourceLoader {

    /**
     * Opens a class path resource.
     * 
     * @param name the name of the resource
     * @return the stream, <b>null</b> if the resource does not exist
     */
    public static InputStream getResourceAsStream(String name) {
        return ResourceLoader.class.getClassLoader().getResourceAsStream(name);
    }

}
