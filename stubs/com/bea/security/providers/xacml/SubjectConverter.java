// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.security.xacml.AttributeEvaluator;

import java.net.URI;

public interface SubjectConverter {
    boolean isUserAnonymous();

    boolean isUser(StringAttribute user);

    boolean isMemberOf(StringAttribute group);

    Bag<StringAttribute> getUserNameAttributes();

    Bag<StringAttribute> getGroupAttributes();

    /**
     * An evaluator of its own for the attribute, or null to use the standard lookup.
     */
    AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer, URI category);
}
