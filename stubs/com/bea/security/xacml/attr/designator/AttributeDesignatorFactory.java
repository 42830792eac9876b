// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.attr.designator;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;

/**
 * Supplies resource, action or environment attributes; null means "not mine".
 */
public interface AttributeDesignatorFactory {
    Bag<?> getAttribute(URI attributeId, URI dataType, String issuer, EvaluationCtx ctx) throws IndeterminateEvaluationException;
}
