// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

import com.bea.common.security.xacml.attr.Bag;

/**
 * Resolves one attribute against a context.
 */
public interface AttributeEvaluator {
    Bag<?> evaluateToBag(EvaluationCtx ctx) throws IndeterminateEvaluationException;
}
