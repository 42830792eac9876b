// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

/**
 * An XACML expression: Apply, AttributeValue or an attribute designator.
 */
public interface Expression {
}
