// Working replacement for the XACML policy model.
package com.bea.common.security.xacml;

/**
 * Malformed or invalid XACML XML (policy, policy set or request).
 */
public class DocumentParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public DocumentParseException(String msg) {
        super(msg);
    }

    public DocumentParseException(Throwable cause) {
        super(cause);
    }

    public DocumentParseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
