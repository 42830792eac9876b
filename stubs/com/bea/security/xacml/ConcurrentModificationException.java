// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

/**
 * Another writer changed the same store entry at the same time; not the java.util exception.
 */
public class ConcurrentModificationException extends PolicyStoreException {
    private static final long serialVersionUID = 1L;

    public ConcurrentModificationException(String msg) {
        super(msg);
    }
}
