// Working replacement for the XACML policy model.
package com.bea.common.security.xacml;

/**
 * A malformed URI in an XACML document or id; not the java.net exception, which it wraps.
 */
public class URISyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public URISyntaxException(java.net.URISyntaxException cause) {
        super(cause.getMessage(), cause);
    }
}
