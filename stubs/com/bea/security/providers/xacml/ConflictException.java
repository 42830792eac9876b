// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

/**
 * The entry already exists or is owned elsewhere (another collection, deployment or the
 * management interface) and was left unchanged.
 */
public class ConflictException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConflictException(String message) {
        super(message);
    }
}
