// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import java.util.Iterator;

/**
 * An XACML bag: an unordered multiset of attribute values.
 */
public interface Bag<T> extends Iterable<T> {
    int size();

    boolean isEmpty();

    Iterator<T> iterator();

    /** By value (AttributeValue.equals). */
    boolean contains(Object o);
}
