// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.policy.Expression;

import java.io.Serializable;
import java.net.URI;
import java.util.Objects;

/**
 * A typed XACML attribute value; equal when class, data type and value are equal.
 */
public abstract class AttributeValue<T> implements Expression, Serializable {
    private static final long serialVersionUID = 1L;

    private final URI dataType;
    private final T value;

    protected AttributeValue(URI dataType, T value) {
        this.dataType = dataType;
        this.value = value;
    }

    public URI getDataType() {
        return dataType;
    }

    public T getValue() {
        return value;
    }

    /** The text form, as written inside an AttributeValue element. */
    public String encodeValue() {
        return value == null ? "" : value.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        AttributeValue<?> other = (AttributeValue<?>) o;
        return dataType.equals(other.dataType) && Objects.equals(value, other.value);
    }

    public int hashCode() {
        return dataType.hashCode() * 31 + Objects.hashCode(value);
    }

    public String toString() {
        return encodeValue();
    }
}
