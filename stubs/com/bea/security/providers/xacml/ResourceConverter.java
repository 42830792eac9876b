// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.security.xacml.AttributeEvaluator;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;

public interface ResourceConverter {
    StringAttribute getResourceID() throws IndeterminateEvaluationException;

    StringAttribute getActionID() throws IndeterminateEvaluationException;

    /**
     * An evaluator of its own for the attribute, or null to use the standard lookup.
     */
    AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer);

    /**
     * Null for a root resource.
     */
    StringAttribute getResourceParent() throws IndeterminateEvaluationException;

    /**
     * The parent up to the root, nearest first; null for a root resource.
     */
    Bag<StringAttribute> getAncestorResources() throws IndeterminateEvaluationException;
}
