// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.context;

import com.bea.common.security.xacml.attr.AttributeBag;
import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.context.Attribute;
import com.bea.common.security.xacml.context.Request;
import com.bea.common.security.xacml.context.Subject;
import com.bea.security.xacml.EvaluationCtx;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers attribute lookups from a parsed request. Subject attributes are found by SubjectCategory.
 */
class RequestEvaluationCtx implements EvaluationCtx {
    private final Request request;

    RequestEvaluationCtx(Request request) {
        this.request = request;
    }

    public Bag<?> getAttribute(URI category, URI attributeId, URI dataType, String issuer) {
        List<Attribute> attributes;
        if (RESOURCE.equals(category)) {
            attributes = request.getResourceAttributes();
        } else if (ACTION.equals(category)) {
            attributes = request.getActionAttributes();
        } else if (ENVIRONMENT.equals(category)) {
            attributes = request.getEnvironmentAttributes();
        } else {
            attributes = new ArrayList<Attribute>();
            for (Subject s : request.getSubjects()) {
                if (s.getCategory().equals(category)) {
                    attributes.addAll(s.getAttributes());
                }
            }
        }
        List<AttributeValue<?>> values = new ArrayList<AttributeValue<?>>();
        for (Attribute a : attributes) {
            if (a.getAttributeId().equals(attributeId) && a.getDataType().equals(dataType)
                    && (issuer == null || issuer.equals(a.getIssuer()))) {
                values.addAll(a.getValues());
            }
        }
        return new AttributeBag<AttributeValue<?>>(values);
    }
}
