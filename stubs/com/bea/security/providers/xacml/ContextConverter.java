// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.attr.JavaObjectAttribute;
import com.bea.security.xacml.AttributeEvaluator;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;

/**
 * Gives policies the values of a ContextHandler.
 */
public interface ContextConverter {
    /**
     * The value of the named entry (the name is URL-encoded), or null when there is none.
     */
    JavaObjectAttribute getContextValue(String name) throws IndeterminateEvaluationException;

    /**
     * An evaluator of its own for the attribute, or null to use the standard lookup.
     */
    AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer);
}
