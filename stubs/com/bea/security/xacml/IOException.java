// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

/**
 * Wraps an I/O failure; not a java.io.IOException.
 */
public class IOException extends PolicyStoreException {
    private static final long serialVersionUID = 1L;

    public IOException(java.io.IOException cause) {
        super(cause.getMessage(), cause);
    }
}
