// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import java.net.URI;

/**
 * Wraps a Java object (for example a context handler value) as an attribute value.
 */
public class JavaObjectAttribute extends AttributeValue<Object> {
    private static final long serialVersionUID = 1L;

    private static final URI TYPE = URI.create("java:java.lang.Object");

    public JavaObjectAttribute(Object value) {
        super(TYPE, value);
    }
}
