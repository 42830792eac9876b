// Working replacement for the XACML provider framework.
package com.bea.security.xacml;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * String properties kept with a stored policy or policy set, e.g. ResourceId, RoleName,
 * Expression, AuxiliaryData, SourceData and CollectionName.
 */
public class PolicyMetaData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final TreeMap<String, String> properties = new TreeMap<String, String>();

    public PolicyMetaData() {
    }

    /**
     * Null when the key is not set.
     */
    public synchronized String get(String key) {
        return properties.get(key);
    }

    /**
     * A null value removes the key.
     */
    public synchronized void set(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    /**
     * A copy of the keys that are set, in sorted order.
     */
    public synchronized Set<String> keys() {
        return Collections.unmodifiableSet(new TreeSet<String>(properties.keySet()));
    }

    public synchronized String toString() {
        return properties.toString();
    }
}
