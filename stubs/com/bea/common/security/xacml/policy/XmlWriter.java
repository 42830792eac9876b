// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import com.bea.common.security.xacml.attr.AttributeValue;

/**
 * Writes the indented XACML 2.0 policy XML. Non-ASCII characters become character references, so the
 * text is the same in any ASCII-compatible encoding.
 */
public final class XmlWriter {
    static final String NS = "urn:oasis:names:tc:xacml:2.0:policy:schema:os";

    private final StringBuilder sb = new StringBuilder();
    private int depth;

    /** Opens an element; attrs are name/value pairs, a null value omits the attribute. */
    void start(String name, Object... attrs) {
        tag(name, attrs);
        sb.append(">\n");
        depth++;
    }

    void end(String name) {
        depth--;
        indent();
        sb.append("</").append(name).append(">\n");
    }

    void empty(String name, Object... attrs) {
        tag(name, attrs);
        sb.append("/>\n");
    }

    void text(String name, String text, Object... attrs) {
        tag(name, attrs);
        sb.append('>').append(escape(text, false)).append("</").append(name).append(">\n");
    }

    void value(String name, AttributeValue<?> v, Object... attrs) {
        Object[] all = new Object[attrs.length + 2];
        System.arraycopy(attrs, 0, all, 0, attrs.length);
        all[attrs.length] = "DataType";
        all[attrs.length + 1] = v.getDataType();
        text(name, v.encodeValue(), all);
    }

    void expression(Expression e) {
        if (e instanceof AttributeValue) {
            value("AttributeValue", (AttributeValue<?>) e);
        } else if (e instanceof Apply) {
            ((Apply) e).encode(this);
        } else {
            ((AttributeDesignator) e).encode(this);
        }
    }

    void obligations(java.util.List<Obligation> obligations, boolean root) {
        if (obligations.isEmpty()) {
            return;
        }
        start("Obligations", "xmlns", root ? NS : null);
        for (Obligation o : obligations) {
            o.encode(this);
        }
        end("Obligations");
    }

    private void tag(String name, Object[] attrs) {
        indent();
        sb.append('<').append(name);
        for (int i = 0; i < attrs.length; i += 2) {
            if (attrs[i + 1] != null) {
                sb.append(' ').append(attrs[i]).append("=\"").append(escape(attrs[i + 1].toString(), true)).append('"');
            }
        }
    }

    private void indent() {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
    }

    /** Escapes text for an attribute value (attr) or element content; also used outside this package. */
    public static String escape(String s, boolean attr) {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            i += Character.charCount(c);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append(attr ? "&quot;" : "\""); break;
                case '\r': b.append("&#13;"); break;
                case '\n': b.append(attr ? "&#10;" : "\n"); break;
                case '\t': b.append(attr ? "&#9;" : "\t"); break;
                default:
                    if (c > 126) {
                        b.append("&#").append(c).append(';');
                    } else {
                        b.append((char) c);
                    }
            }
        }
        return b.toString();
    }

    public String toString() {
        return sb.toString();
    }
}
