// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import java.io.Serializable;

/**
 * The name, version and timestamp of a consumed role collection, as stored by the
 * RoleManager.
 */
public class StoredRoleCollectionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String version;
    private final String timestamp;

    public StoredRoleCollectionInfo(String name, String version, String timestamp) {
        this.name = name;
        this.version = version;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String toString() {
        return name + " " + version + " " + timestamp;
    }
}
