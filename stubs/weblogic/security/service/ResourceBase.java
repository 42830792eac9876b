// Stand-in for the server's security resource types.
package weblogic.security.service;

import weblogic.security.spi.Resource;

/**
 * Common base of the resource classes: a type tag such as "<url>" and parallel key/value arrays.
 * The id (toString) is "type=<tag>" followed by ", key=value" for each field whose value is not
 * null; a ',' or '\' inside a value is escaped with '\'. The last key is the action key.
 */
public abstract class ResourceBase implements Resource {

    /** Key of the application field. */
    private static final String APPLICATION = "application";

    private final String type;
    private final String[] keys;
    private final String[] values;
    private String id;

    protected ResourceBase(String type, String[] keys, String[] values) {
        if (keys.length != values.length) {
            throw new IllegalArgumentException("keys and values differ in length");
        }
        this.type = type;
        this.keys = keys;
        this.values = values.clone();
    }

    /** Creates a resource of the same class with the given values. */
    protected abstract ResourceBase newInstance(String[] values);

    public String[] getKeys() {
        return keys.clone();
    }

    public String[] getValues() {
        return values.clone();
    }

    /**
     * Drops the last field that has a value. A resource whose only field with a value is the
     * application has the application resource as parent; the application resource and a resource
     * with a single other field have none.
     */
    public Resource getParentResource() {
        int last = -1;
        int count = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                last = i;
                count++;
            }
        }
        if (count == 0 || this instanceof ApplicationResource) {
            return null;
        }
        if (count == 1) {
            return APPLICATION.equals(keys[last]) ? new ApplicationResource(values[last]) : null;
        }
        String[] parentValues = values.clone();
        parentValues[last] = null;
        return newInstance(parentValues);
    }

    public String toString() {
        if (id == null) {
            StringBuilder buf = new StringBuilder("type=").append(type);
            for (int i = 0; i < keys.length; i++) {
                if (values[i] != null) {
                    buf.append(", ").append(keys[i]).append('=');
                    escape(values[i], buf);
                }
            }
            id = buf.toString();
        }
        return id;
    }

    private static void escape(String value, StringBuilder buf) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ',' || c == '\\') {
                buf.append('\\');
            }
            buf.append(c);
        }
    }
}
