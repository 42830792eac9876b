// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.IndeterminateEvaluationException;
import com.bea.security.xacml.attr.designator.SubjectDesignatorFactory;

import java.net.URI;

/**
 * Resolves subject attribute designators against the contexts built by the given factory; for any
 * other context it answers null, so the engine asks the context itself.
 */
public class SubjectAttributeDesignatorFactory implements SubjectDesignatorFactory {
    private final EvaluationCtxFactory factory;

    /**
     * designatorName names the designator; the issuer of a designator is not checked.
     */
    public SubjectAttributeDesignatorFactory(String designatorName, EvaluationCtxFactory factory) {
        this.factory = factory;
    }

    public Bag<?> getAttribute(URI subjectCategory, URI attributeId, URI dataType, String issuer, EvaluationCtx ctx)
            throws IndeterminateEvaluationException {
        if (!(ctx instanceof EvaluationCtxFactory.Ctx) || ((EvaluationCtxFactory.Ctx) ctx).getFactory() != factory) {
            return null;
        }
        return ctx.getAttribute(subjectCategory == null ? EvaluationCtx.ACCESS_SUBJECT : subjectCategory,
                attributeId, dataType, issuer);
    }
}
