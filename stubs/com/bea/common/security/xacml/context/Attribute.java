// Working replacement for the XACML request/response context.
package com.bea.common.security.xacml.context;

import com.bea.common.security.xacml.attr.AttributeValue;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One Attribute of a request: id, data type, optional issuer and its values.
 */
public class Attribute {
    private final URI attributeId;
    private final URI dataType;
    private final String issuer;
    private final List<AttributeValue<?>> values;

    public Attribute(URI attributeId, URI dataType, String issuer, List<AttributeValue<?>> values) {
        this.attributeId = attributeId;
        this.dataType = dataType;
        this.issuer = issuer;
        this.values = Collections.unmodifiableList(new ArrayList<AttributeValue<?>>(values));
    }

    public URI getAttributeId() {
        return attributeId;
    }

    public URI getDataType() {
        return dataType;
    }

    /** May be null. */
    public String getIssuer() {
        return issuer;
    }

    public List<AttributeValue<?>> getValues() {
        return values;
    }
}
