// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A bag over a collection; the collection constructor wraps it without copying.
 */
public class AttributeBag<T> implements Bag<T> {
    private final Collection<T> values;

    public AttributeBag() {
        this.values = new ArrayList<T>();
    }

    public AttributeBag(Collection<T> values) {
        this.values = values;
    }

    public void add(T value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Iterator<T> iterator() {
        return values.iterator();
    }

    public boolean contains(Object o) {
        return values.contains(o);
    }

    public String toString() {
        return String.valueOf(values);
    }
}
