/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.services.environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Service environment start-up helpers.
 */
public class Starter {

    /**
     * Copies the artifact entries of a service process out of the app's jar. An artifact naming a
     * folder copies all entries below it.
     * 
     * @param id the id of the service
     * @param process the process of the service
     * @param jar the jar holding the artifacts
     * @param target the folder to copy to; <b>null</b> for a folder named after the service in the
     *     temporary folder
     * @throws IOException if reading the jar or writing a file fails
     */
    public static void extractProcessArtifacts(String id, YamlProcess process, File jar, File target)
        throws IOException {
        File dir = null == target ? new File(System.getProperty("java.io.tmpdir"), id) : target;
        try (JarFile file = new JarFile(jar)) {
            Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (!entry.isDirectory() && process.getArtifacts().stream().anyMatch(
                    a -> entry.getName().equals(a) || entry.getName().startsWith(a.endsWith("/") ? a : a + "/"))) {
                    File out = new File(dir, entry.getName());
                    out.getParentFile().mkdirs();
                    try (InputStream in = file.getInputStream(entry)) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

}
