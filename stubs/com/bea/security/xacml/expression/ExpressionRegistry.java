// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.expression;

/**
 * Registry of expression evaluators; the engine has one built-in evaluator, so it holds nothing.
 */
public class ExpressionRegistry {

    public ExpressionRegistry() {
    }
}
