// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.IndeterminateEvaluationException;
import com.bea.security.xacml.attr.designator.AttributeDesignatorFactory;

import java.net.URI;

/**
 * Resolves resource attribute designators against the contexts the framework builds; for any other
 * context it answers null, so the engine asks the context itself.
 */
public class ResourceAttributeDesignatorFactory implements AttributeDesignatorFactory {

    /**
     * designatorName names the designator; the issuer of a designator is not checked.
     */
    public ResourceAttributeDesignatorFactory(String designatorName) {
    }

    public Bag<?> getAttribute(URI attributeId, URI dataType, String issuer, EvaluationCtx ctx)
            throws IndeterminateEvaluationException {
        if (!(ctx instanceof EvaluationCtxFactory.Ctx)) {
            return null;
        }
        return ctx.getAttribute(EvaluationCtx.RESOURCE, attributeId, dataType, issuer);
    }
}
