// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.store;

import com.bea.common.security.xacml.policy.AbstractPolicy;

import java.net.URI;
import java.util.Collection;

/**
 * A store's view for evaluation.
 */
public interface PolicyFinder {
    /** Every stored document whose status is 0 (Active) or 3 (Entitlement). */
    Collection<AbstractPolicy> getActivePolicies();

    /** A document with status 0, 1 or 3, or null. version null = any version. */
    AbstractPolicy find(URI id, String version, boolean policySet);
}
