// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.net.URI;

/**
 * A PolicyIdReference inside a PolicySet.
 */
public class PolicyIdReference extends IdReference {
    private static final long serialVersionUID = 1L;

    public PolicyIdReference(URI id, String version) {
        super(id, version);
    }

    public boolean isPolicySet() {
        return false;
    }
}
