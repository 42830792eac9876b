// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

import com.bea.common.security.xacml.attr.Bag;

import java.net.URI;

/**
 * The attributes of one access request, by category.
 */
public interface EvaluationCtx {
    URI ACCESS_SUBJECT = URI.create("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject");
    URI RESOURCE = URI.create("urn:oasis:names:tc:xacml:3.0:attribute-category:resource");
    URI ACTION = URI.create("urn:oasis:names:tc:xacml:3.0:attribute-category:action");
    URI ENVIRONMENT = URI.create("urn:oasis:names:tc:xacml:3.0:attribute-category:environment");

    /** The values of one attribute; an empty bag when absent, never null. issuer may be null (= any). */
    Bag<?> getAttribute(URI category, URI attributeId, URI dataType, String issuer) throws IndeterminateEvaluationException;

    /** View on the RESOURCE category. */
    default EvaluationCtx.Attributes getResourceAttributes() {
        return new EvaluationCtx.Attributes() {
            public AttributeEvaluator getEvaluatable(URI attributeId, URI dataType) {
                AttributeEvaluator evaluator = new AttributeEvaluator() {
                    public Bag<?> evaluateToBag(EvaluationCtx ctx) throws IndeterminateEvaluationException {
                        return ctx.getAttribute(RESOURCE, attributeId, dataType, null);
                    }
                };
                try {
                    return getAttribute(RESOURCE, attributeId, dataType, null).isEmpty() ? null : evaluator;
                } catch (IndeterminateEvaluationException e) {
                    // present but failing: evaluating it reports the failure
                    return evaluator;
                }
            }
        };
    }

    /** The attributes of one category. */
    interface Attributes {
        /** null when the attribute is absent. */
        AttributeEvaluator getEvaluatable(URI attributeId, URI dataType);
    }
}
