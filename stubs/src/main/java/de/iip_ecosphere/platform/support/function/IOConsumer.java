/*
 * Replacement of the platform library interface of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.support.function;

import java.io.IOException;

/**
 * A consumer that may throw an {@link IOException}.
 * 
 * @param <T> the type of the input
 */
@FunctionalInterface
public interface IOConsumer<T> {

    /**
     * Performs this operation on {@code input}.
     * 
     * @param input the input
     * @throws IOException if the operation fails
     */
    void accept(T input) throws IOException;

}
