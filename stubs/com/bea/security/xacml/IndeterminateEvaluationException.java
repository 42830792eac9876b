// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

/**
 * Evaluation could not reach a decision (XACML Indeterminate).
 */
public class IndeterminateEvaluationException extends Exception {
    private static final long serialVersionUID = 1L;

    public IndeterminateEvaluationException(String msg) {
        super(msg);
    }

    public IndeterminateEvaluationException(Throwable cause) {
        super(cause);
    }
}
