// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.store;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.security.xacml.PolicyMetaData;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.store.PolicyStore;

import java.net.URI;

/**
 * A policy store that keeps metadata with each document. Status codes: 0 Active, 1 ByReference,
 * 2 Inactive, 3 Entitlement.
 */
public interface MetaDataPolicyStore extends PolicyStore {
    /**
     * Adds a new document; an existing one with the same id and version is an error.
     * metaData may be null.
     */
    void addPolicy(Policy policy, int status, PolicyMetaData metaData)
            throws DocumentParseException, URISyntaxException, PolicyStoreException;

    void addPolicySet(PolicySet policySet, int status, PolicyMetaData metaData)
            throws DocumentParseException, URISyntaxException, PolicyStoreException;

    /**
     * Inserts or replaces the document, its status and its metadata.
     */
    void setPolicy(Policy policy, int status, PolicyMetaData metaData)
            throws DocumentParseException, URISyntaxException, PolicyStoreException;

    /**
     * Null when the document is absent or has no metadata.
     */
    PolicyMetaData getPolicyMetaData(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException;

    PolicyMetaData getPolicySetMetaData(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException;
}
