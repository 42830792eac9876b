// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.store;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.common.store.service.StoreService;
import com.bea.security.providers.xacml.entitlement.EntitlementAwarePolicyStore;
import com.bea.security.xacml.ConcurrentModificationException;
import com.bea.security.xacml.PolicyMetaData;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.store.PolicyFinder;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A policy store kept in the StoreService, one per kind, domain and realm. Each document is keyed
 * by its id and exact version and stored as the parsed object together with its status and
 * metadata. Status codes: 0 Active, 1 ByReference, 2 Inactive, 3 Entitlement. Active and
 * Entitlement documents are evaluated; ByReference ones only through a reference.
 */
public abstract class BasePolicyStore implements MetaDataPolicyStore, EntitlementAwarePolicyStore {
    public static final int ACTIVE = 0;
    public static final int INACTIVE = 2;
    public static final int ENTITLEMENT = 3;

    private static final String POLICY = "P\n";
    private static final String POLICY_SET = "S\n";

    private final StoreService storeService;
    private final String storeName;
    private final LoggerSpi log;
    private volatile Map<String, Object> documents;
    private volatile Map<String, Object> extraData;

    protected BasePolicyStore(String kind, StoreService storeService, String domainName, String realmName,
                              LoggerSpi log) {
        this.storeService = storeService;
        this.storeName = "xacml/" + kind + "/" + domainName + "/" + realmName;
        this.log = log;
    }

    /**
     * Creates (or attaches to) the maps of this store in the StoreService.
     */
    public void init() throws PolicyStoreException, URISyntaxException, DocumentParseException {
        if (storeService == null) {
            throw new PolicyStoreException("No store service for " + storeName);
        }
        documents = storeService.getStore(storeName);
        extraData = storeService.getStore(storeName + "/extra");
        if (log != null && log.isDebugEnabled()) {
            log.debug("XACML policy store " + storeName + " holds " + documents.size() + " documents");
        }
    }

    /**
     * A live map kept in the StoreService next to the documents, for data of the managers.
     */
    public Map<String, Object> getExtraData() {
        if (extraData == null) {
            extraData = storeService.getStore(storeName + "/extra");
        }
        return extraData;
    }

    public PolicyFinder getFinder() {
        return new PolicyFinder() {
            public Collection<AbstractPolicy> getActivePolicies() {
                Collection<AbstractPolicy> active = new ArrayList<AbstractPolicy>();
                for (Object value : documents().values()) {
                    Entry entry = (Entry) value;
                    if (entry.status == ACTIVE || entry.status == ENTITLEMENT) {
                        active.add(entry.document);
                    }
                }
                return active;
            }

            public AbstractPolicy find(URI id, String version, boolean policySet) {
                Entry found = null;
                if (version != null) {
                    found = (Entry) documents().get(key(policySet, id, version));
                } else {
                    String prefix = policySet ? POLICY_SET : POLICY;
                    for (Map.Entry<String, Object> e : documents().entrySet()) {
                        Entry entry = (Entry) e.getValue();
                        if (e.getKey().startsWith(prefix) && entry.document.getId().equals(id)
                                && entry.status != INACTIVE
                                && (found == null || compareVersions(entry.document.getVersion(),
                                                                     found.document.getVersion()) > 0)) {
                            found = entry;
                        }
                    }
                }
                return found == null || found.status == INACTIVE ? null : found.document;
            }
        };
    }

    public boolean hasPolicy(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        return get(false, id, version) != null;
    }

    public boolean hasPolicySet(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        return get(true, id, version) != null;
    }

    public Policy readPolicy(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Entry entry = get(false, id, version);
        return entry == null ? null : (Policy) entry.document;
    }

    public PolicySet readPolicySet(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Entry entry = get(true, id, version);
        return entry == null ? null : (PolicySet) entry.document;
    }

    /**
     * Every stored version of every policy.
     */
    public Set<Policy> readAllPolicies() throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Set<Policy> policies = new LinkedHashSet<Policy>();
        for (Map.Entry<String, Object> e : documents().entrySet()) {
            if (e.getKey().startsWith(POLICY)) {
                policies.add((Policy) ((Entry) e.getValue()).document);
            }
        }
        return policies;
    }

    /**
     * Every stored version of every policy set.
     */
    public Set<PolicySet> readAllPolicySets() throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Set<PolicySet> policySets = new LinkedHashSet<PolicySet>();
        for (Map.Entry<String, Object> e : documents().entrySet()) {
            if (e.getKey().startsWith(POLICY_SET)) {
                policySets.add((PolicySet) ((Entry) e.getValue()).document);
            }
        }
        return policySets;
    }

    /**
     * Adds an Active policy; an existing one with the same id and version raises
     * ConcurrentModificationException.
     */
    public void addPolicy(Policy policy) throws DocumentParseException, URISyntaxException, PolicyStoreException {
        add(false, policy, ACTIVE, null);
    }

    public void addPolicy(Policy policy, int status)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        add(false, policy, status, null);
    }

    public void addPolicy(Policy policy, int status, PolicyMetaData metaData)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        add(false, policy, status, metaData);
    }

    public void addPolicySet(PolicySet policySet)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        add(true, policySet, ACTIVE, null);
    }

    public void addPolicySet(PolicySet policySet, int status)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        add(true, policySet, status, null);
    }

    public void addPolicySet(PolicySet policySet, int status, PolicyMetaData metaData)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        add(true, policySet, status, metaData);
    }

    /**
     * Replaces the policy and keeps its status and metadata; an absent policy is added as Active.
     */
    public void setPolicy(Policy policy) throws DocumentParseException, URISyntaxException, PolicyStoreException {
        set(false, policy, -1, null, false);
    }

    /**
     * Replaces the policy and its status and keeps its metadata; an absent policy is added.
     */
    public void setPolicy(Policy policy, int status)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        set(false, policy, status, null, false);
    }

    public void setPolicy(Policy policy, int status, PolicyMetaData metaData)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        set(false, policy, status, metaData, true);
    }

    /**
     * Replaces the policy set and keeps its status and metadata; an absent set is added as Active.
     */
    public void setPolicySet(PolicySet policySet)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        set(true, policySet, -1, null, false);
    }

    public void setPolicySet(PolicySet policySet, int status)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        set(true, policySet, status, null, false);
    }

    public int getPolicyStatus(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        return existing(false, id, version).status;
    }

    public void setPolicyStatus(URI id, String version, int status)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        setStatus(false, id, version, status);
    }

    public int getPolicySetStatus(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        return existing(true, id, version).status;
    }

    public void setPolicySetStatus(URI id, String version, int status)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        setStatus(true, id, version, status);
    }

    /**
     * Removes that version; an absent one raises ConcurrentModificationException.
     */
    public void deletePolicy(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        delete(false, id, version);
    }

    public void deletePolicySet(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        delete(true, id, version);
    }

    public PolicyMetaData getPolicyMetaData(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Entry entry = get(false, id, version);
        return entry == null ? null : copy(entry.metaData);
    }

    public PolicyMetaData getPolicySetMetaData(URI id, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Entry entry = get(true, id, version);
        return entry == null ? null : copy(entry.metaData);
    }

    private Map<String, Object> documents() {
        if (documents == null) {
            documents = storeService.getStore(storeName);
        }
        return documents;
    }

    private static String key(boolean policySet, URI id, String version) {
        return (policySet ? POLICY_SET : POLICY) + version + "\n" + id;
    }

    private Entry get(boolean policySet, URI id, String version) {
        if (id == null || version == null) {
            return null;
        }
        return (Entry) documents().get(key(policySet, id, version));
    }

    private Entry existing(boolean policySet, URI id, String version) throws PolicyStoreException {
        Entry entry = get(policySet, id, version);
        if (entry == null) {
            throw new PolicyStoreException(name(policySet, id, version) + " is not in the store");
        }
        return entry;
    }

    private void add(boolean policySet, AbstractPolicy document, int status, PolicyMetaData metaData)
            throws PolicyStoreException {
        checkStatus(status);
        String key = key(policySet, document.getId(), document.getVersion());
        if (documents().putIfAbsent(key, new Entry(document, status, copy(metaData))) != null) {
            throw new ConcurrentModificationException(
                    name(policySet, document.getId(), document.getVersion()) + " is already in the store");
        }
        debug("added", policySet, document.getId(), document.getVersion());
    }

    /**
     * status -1 keeps the stored status (Active for a new document); without replaceMetaData the
     * stored metadata is kept.
     */
    private void set(boolean policySet, AbstractPolicy document, int status, PolicyMetaData metaData,
                     boolean replaceMetaData) throws PolicyStoreException {
        if (status != -1) {
            checkStatus(status);
        }
        String key = key(policySet, document.getId(), document.getVersion());
        Entry old = (Entry) documents().get(key);
        if (old == null) {
            Entry entry = new Entry(document, status == -1 ? ACTIVE : status, copy(metaData));
            if (documents().putIfAbsent(key, entry) != null) {
                throw new ConcurrentModificationException(
                        name(policySet, document.getId(), document.getVersion()) + " was added concurrently");
            }
        } else {
            Entry entry = new Entry(document, status == -1 ? old.status : status,
                                    replaceMetaData ? copy(metaData) : old.metaData);
            if (!documents().replace(key, old, entry)) {
                throw new ConcurrentModificationException(
                        name(policySet, document.getId(), document.getVersion()) + " was changed concurrently");
            }
        }
        debug("set", policySet, document.getId(), document.getVersion());
    }

    private void setStatus(boolean policySet, URI id, String version, int status) throws PolicyStoreException {
        checkStatus(status);
        Entry old = existing(policySet, id, version);
        if (!documents().replace(key(policySet, id, version), old, new Entry(old.document, status, old.metaData))) {
            throw new ConcurrentModificationException(name(policySet, id, version) + " was changed concurrently");
        }
    }

    private void delete(boolean policySet, URI id, String version) throws PolicyStoreException {
        if (id == null || version == null || documents().remove(key(policySet, id, version)) == null) {
            throw new ConcurrentModificationException(name(policySet, id, version) + " is not in the store");
        }
        debug("deleted", policySet, id, version);
    }

    private static void checkStatus(int status) throws PolicyStoreException {
        if (status < ACTIVE || status > ENTITLEMENT) {
            throw new PolicyStoreException("Unknown policy status " + status);
        }
    }

    private static PolicyMetaData copy(PolicyMetaData metaData) {
        if (metaData == null) {
            return null;
        }
        PolicyMetaData copy = new PolicyMetaData();
        for (String key : metaData.keys()) {
            copy.set(key, metaData.get(key));
        }
        return copy;
    }

    private static String name(boolean policySet, URI id, String version) {
        return (policySet ? "Policy set " : "Policy ") + id + " version " + version;
    }

    private void debug(String what, boolean policySet, URI id, String version) {
        if (log != null && log.isDebugEnabled()) {
            log.debug("XACML policy store " + storeName + ": " + what + " " + name(policySet, id, version));
        }
    }

    /**
     * Compares dotted version numbers numerically, e.g. 1.10 > 1.9.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c;
            try {
                c = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
            } catch (NumberFormatException e) {
                c = (i < x.length ? x[i] : "").compareTo(i < y.length ? y[i] : "");
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * One stored document; entries are immutable and replaced as a whole.
     */
    private static final class Entry implements Serializable {
        private static final long serialVersionUID = 1L;

        final AbstractPolicy document;
        final int status;
        final PolicyMetaData metaData;

        Entry(AbstractPolicy document, int status, PolicyMetaData metaData) {
            this.document = document;
            this.status = status;
            this.metaData = metaData;
        }
    }
}
