// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.net.URI;

/**
 * A PolicySetIdReference inside a PolicySet.
 */
public class PolicySetIdReference extends IdReference {
    private static final long serialVersionUID = 1L;

    public PolicySetIdReference(URI id, String version) {
        super(id, version);
    }

    public boolean isPolicySet() {
        return true;
    }
}
