// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.security.xacml.AttributeEvaluator;

import java.net.URI;

public interface RoleConverter {
    boolean isInRole(StringAttribute role);

    Bag<StringAttribute> getRoleAttributes();

    /**
     * An evaluator of its own for the attribute, or null to use the standard lookup.
     */
    AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer, URI category);
}
