// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class BooleanAttribute extends AttributeValue<Boolean> {
    private static final long serialVersionUID = 1L;

    public BooleanAttribute(Boolean value) {
        super(Type.BOOLEAN.getDataType(), value);
    }
}
