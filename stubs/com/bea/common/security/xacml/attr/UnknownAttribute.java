// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import java.net.URI;

/**
 * A value whose data type the AttributeRegistry does not know; kept as text so that planning can refuse it.
 */
public class UnknownAttribute extends AttributeValue<String> {
    private static final long serialVersionUID = 1L;

    public UnknownAttribute(URI dataType, String text) {
        super(dataType, text);
    }
}
