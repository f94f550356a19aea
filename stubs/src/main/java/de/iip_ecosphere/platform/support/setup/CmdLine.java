/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.support.setup;

/**
 * Command line helpers for arguments of the form {@code --name=value}.
 */
public class CmdLine {

    /**
     * Returns the integer value of the argument {@code --name=value}.
     * 
     * @param args the command line arguments
     * @param name the argument name
     * @param dflt the value if the argument is missing or not an integer
     * @return the value
     */
    public static int getIntArg(String[] args, String name, int dflt) {
        String prefix = "--" + name + "=";
        int result = dflt;
        for (String arg : args) {
            if (arg.startsWith(prefix)) {
                try {
                    result = Integer.parseInt(arg.substring(prefix.length()).trim());
                } catch (NumberFormatException e) {
                    result = dflt;
                }
            }
        }
        return result;
    }

}
