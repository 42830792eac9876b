// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.target;

/**
 * Registry of target evaluators; the engine has one built-in evaluator, so it holds nothing.
 */
public class TargetEvaluatorRegistry {

    public TargetEvaluatorRegistry() {
    }
}
