/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.support;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Searches a file by its name in {@code dir} and all folders below it.
     * 
     * @param dir the folder to start the search in
     * @param name the file name to look for
     * @return the first file found, <b>null</b> if there is none
     */
    public static File findFile(File dir, String name) {
        File[] files = dir.listFiles();
        if (null != files) {
            for (File f : files) {
                if (f.isFile() && f.getName().equals(name)) {
                    return f;
                }
            }
            for (File f : files) {
                File found = f.isDirectory() ? findFile(f, name) : null;
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }

}
