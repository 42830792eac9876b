// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.Type;
import com.bea.common.security.xacml.URISyntaxException;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The known data types and how their text form is parsed.
 */
public class AttributeRegistry {
    private final Map<URI, Type> types = new ConcurrentHashMap<URI, Type>();

    public AttributeRegistry() {
        for (Type t : Type.values()) {
            types.put(t.getDataType(), t);
        }
    }

    public boolean isKnown(URI dataType) {
        return types.containsKey(dataType);
    }

    /**
     * Parses the text of an AttributeValue. A value of an unknown data type is kept as an UnknownAttribute.
     */
    public AttributeValue<?> createValue(URI dataType, String text) throws DocumentParseException, URISyntaxException {
        Type t = types.get(dataType);
        if (t == null) {
            return new UnknownAttribute(dataType, text);
        }
        String s = text.trim();
        switch (t) {
            case STRING:
                return new StringAttribute(text);
            case BOOLEAN:
                if (s.equals("true") || s.equals("1")) {
                    return new BooleanAttribute(Boolean.TRUE);
                }
                if (s.equals("false") || s.equals("0")) {
                    return new BooleanAttribute(Boolean.FALSE);
                }
                throw new DocumentParseException("Invalid boolean value: " + text);
            case INTEGER:
                try {
                    return new IntegerAttribute(Long.valueOf(s.startsWith("+") ? s.substring(1) : s));
                } catch (NumberFormatException e) {
                    throw new DocumentParseException("Invalid integer value: " + text, e);
                }
            default:
                try {
                    return new AnyURIAttribute(new URI(s));
                } catch (java.net.URISyntaxException e) {
                    throw new URISyntaxException(e);
                }
        }
    }
}
