// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class StringAttribute extends AttributeValue<String> {
    private static final long serialVersionUID = 1L;

    public StringAttribute(String value) {
        super(Type.STRING.getDataType(), value);
    }
}
