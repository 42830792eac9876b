// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import java.util.Collection;

/**
 * A bag of string values.
 */
public class StringAttributeBag extends AttributeBag<StringAttribute> {

    public StringAttributeBag() {
    }

    public StringAttributeBag(Collection<StringAttribute> c) {
        super(c);
    }
}
