// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import com.bea.common.security.xacml.attr.AttributeValue;

import java.io.Serializable;
import java.net.URI;

/**
 * An AttributeAssignment of an Obligation.
 */
public class AttributeAssignment implements Serializable {
    private static final long serialVersionUID = 1L;

    private final URI attributeId;
    private final AttributeValue<?> value;

    public AttributeAssignment(URI attributeId, AttributeValue<?> value) {
        this.attributeId = attributeId;
        this.value = value;
    }

    public URI getAttributeId() {
        return attributeId;
    }

    public AttributeValue<?> getValue() {
        return value;
    }
}
