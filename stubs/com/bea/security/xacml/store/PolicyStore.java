// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.store;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.security.xacml.PolicyStoreException;

import java.net.URI;
import java.util.Set;

/**
 * A store of policies and policy sets keyed by (id, version), each with a status:
 * 0 Active, 1 ByReference, 2 Inactive, 3 Entitlement.
 */
public interface PolicyStore {
    PolicyFinder getFinder();

    /** Every version; may return null. */
    Set<Policy> readAllPolicies() throws DocumentParseException, URISyntaxException, PolicyStoreException;

    Set<PolicySet> readAllPolicySets() throws DocumentParseException, URISyntaxException, PolicyStoreException;

    /** null if absent. */
    Policy readPolicy(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    PolicySet readPolicySet(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    boolean hasPolicy(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    boolean hasPolicySet(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    /** Stores it as Active. */
    void addPolicy(Policy policy) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void addPolicy(Policy policy, int status) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void addPolicySet(PolicySet policySet) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void addPolicySet(PolicySet policySet, int status) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    /** Replaces the document and keeps its stored status. */
    void setPolicy(Policy policy) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void setPolicy(Policy policy, int status) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    /** Replaces the document and keeps its status; inserts it as Active when absent. */
    void setPolicySet(PolicySet policySet) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void setPolicySet(PolicySet policySet, int status) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    int getPolicyStatus(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void setPolicyStatus(URI id, String version, int status) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    int getPolicySetStatus(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void setPolicySetStatus(URI id, String version, int status) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void deletePolicy(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void deletePolicySet(URI id, String version) throws DocumentParseException, URISyntaxException, PolicyStoreException;
}
