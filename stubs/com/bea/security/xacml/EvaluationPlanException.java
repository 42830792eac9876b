// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

/**
 * A policy cannot be evaluated: unknown function, combining algorithm or data type.
 */
public class EvaluationPlanException extends Exception {
    private static final long serialVersionUID = 1L;

    public EvaluationPlanException(String msg) {
        super(msg);
    }
}
