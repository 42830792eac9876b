// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

import java.net.URI;

public class AnyURIAttribute extends AttributeValue<URI> {
    private static final long serialVersionUID = 1L;

    public AnyURIAttribute(URI value) {
        super(Type.ANY_URI.getDataType(), value);
    }
}
