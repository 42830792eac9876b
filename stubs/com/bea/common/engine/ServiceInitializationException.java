// Stand-in for the server's service engine.
package com.bea.common.engine;

/** A service could not be found or started. */
public class ServiceInitializationException extends Exception {

    public ServiceInitializationException(String message) {
        super(message);
    }
}
