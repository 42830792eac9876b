// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

/**
 * A policy evaluation that has already captured its context.
 */
public interface PolicyEvaluatorItem {
    PolicyDecision evaluate() throws IndeterminateEvaluationException;
}
