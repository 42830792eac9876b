// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

/**
 * An attribute marked MustBePresent has no value.
 */
public class MissingAttributeException extends IndeterminateEvaluationException {
    private static final long serialVersionUID = 1L;

    public MissingAttributeException(String msg) {
        super(msg);
    }
}
