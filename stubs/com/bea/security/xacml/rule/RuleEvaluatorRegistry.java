// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.rule;

/**
 * Registry of rule evaluators; the engine has one built-in evaluator, so it holds nothing.
 */
public class RuleEvaluatorRegistry {

    public RuleEvaluatorRegistry() {
    }
}
