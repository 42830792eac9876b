// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class IntegerAttribute extends AttributeValue<Long> {
    private static final long serialVersionUID = 1L;

    public IntegerAttribute(Long value) {
        super(Type.INTEGER.getDataType(), value);
    }
}
