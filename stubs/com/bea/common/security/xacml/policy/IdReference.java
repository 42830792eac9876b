// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.Serializable;
import java.net.URI;

/**
 * A reference by id and optional exact Version to a policy or policy set.
 */
public abstract class IdReference implements Serializable {
    private static final long serialVersionUID = 1L;

    private final URI id;
    private final String version;

    protected IdReference(URI id, String version) {
        this.id = id;
        this.version = version;
    }

    public URI getId() {
        return id;
    }

    /** null = any version. */
    public String getVersion() {
        return version;
    }

    /** True for a PolicySetIdReference. */
    public abstract boolean isPolicySet();

    void encode(XmlWriter w) {
        w.text(isPolicySet() ? "PolicySetIdReference" : "PolicyIdReference", id.toString(), "Version", version);
    }
}
