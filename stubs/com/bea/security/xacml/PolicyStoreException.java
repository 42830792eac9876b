// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

/**
 * A failure of the policy store backend.
 */
public class PolicyStoreException extends Exception {
    private static final long serialVersionUID = 1L;

    public PolicyStoreException(String msg) {
        super(msg);
    }

    public PolicyStoreException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
