// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.policy;

/**
 * Registry of policy evaluators; the engine has one built-in evaluator, so it holds nothing.
 */
public class PolicyEvaluatorRegistry {

    public PolicyEvaluatorRegistry() {
    }
}
