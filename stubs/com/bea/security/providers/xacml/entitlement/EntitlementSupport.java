// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.security.providers.xacml.Cursor;
import com.bea.security.providers.xacml.UniqueIdentifier;
import com.bea.security.providers.xacml.entitlement.parser.Expression;
import com.bea.security.providers.xacml.entitlement.parser.Parser;
import com.bea.security.providers.xacml.store.BasePolicyStore;
import com.bea.security.providers.xacml.store.MetaDataPolicyStore;
import com.bea.security.xacml.PolicyMetaData;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;
import com.bea.security.xacml.store.PolicyStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import weblogic.management.utils.InvalidCursorException;

/**
 * The store access shared by PolicyManager and RoleManager. Entitlement documents are the stored
 * policies whose id ResourcePolicyIdUtil maps to a resource (or to a resource and role) and
 * whose metadata holds an Expression; they are written with status 3.
 */
class EntitlementSupport {
    static final String RESOURCE_ID = "ResourceId";
    static final String ROLE_NAME = "RoleName";
    static final String EXPRESSION = "Expression";
    static final String AUXILIARY_DATA = "AuxiliaryData";
    static final String SOURCE_DATA = "SourceData";
    static final String COLLECTION_NAME = "CollectionName";
    static final String DEPLOYMENT = "Deployment";
    /** How collection listings report an entry stored for a null Resource (kept under ""). */
    static final String NULL_RESOURCE = "NULL";
    static final String VERSION = "1.0";
    static final int ENTITLEMENT_STATUS = 3;

    private static final String PREDICATES_KEY = "RegisteredPredicates";
    private static final String KEY_SEPARATOR = ", ";
    private static final UniqueIdentifier CURSOR_NAMES = new UniqueIdentifier("entitlementCursor");

    final PolicyStore store;
    final MetaDataPolicyStore metaStore;
    final EntitlementConverter converter;
    final LoggerSpi log;
    final Map<String, Object> extraData;
    private final boolean roles;

    EntitlementSupport(PolicyStore store, EntitlementConverter converter, LoggerSpi log, boolean roles)
            throws PolicyStoreException {
        if (!(store instanceof MetaDataPolicyStore)) {
            throw new PolicyStoreException("The entitlement managers need a store that keeps metadata");
        }
        this.store = store;
        this.metaStore = (MetaDataPolicyStore) store;
        this.converter = converter;
        this.log = log;
        this.roles = roles;
        this.extraData = (store instanceof BasePolicyStore)
                ? ((BasePolicyStore) store).getExtraData()
                : new ConcurrentHashMap<String, Object>();
        registerPredicates();
    }

    /**
     * One entitlement: a resource policy (role null) or a role policy.
     */
    static class Entry implements Comparable<Entry> {
        final String resourceId;
        final String role;
        final PolicyMetaData metaData;

        Entry(String resourceId, String role, PolicyMetaData metaData) {
            this.resourceId = resourceId;
            this.role = role;
            this.metaData = metaData;
        }

        String get(String key) {
            return metaData.get(key);
        }

        boolean isDeployed() {
            return DEPLOYMENT.equals(metaData.get(SOURCE_DATA));
        }

        public int compareTo(Entry o) {
            int c = resourceId.compareTo(o.resourceId);
            if (c == 0 && role != null && o.role != null) {
                c = role.compareTo(o.role);
            }
            return c;
        }

        /**
         * The cursor properties: ResourceId, RoleName (roles), Expression, and AuxiliaryData,
         * SourceData and CollectionName when set.
         */
        Properties toProperties() {
            Properties p = new Properties();
            p.setProperty(RESOURCE_ID, resourceId);
            if (role != null) {
                p.setProperty(ROLE_NAME, role);
            }
            p.setProperty(EXPRESSION, metaData.get(EXPRESSION));
            for (String key : new String[] {AUXILIARY_DATA, SOURCE_DATA, COLLECTION_NAME}) {
                String value = metaData.get(key);
                if (value != null) {
                    p.setProperty(key, value);
                }
            }
            return p;
        }
    }

    URI policyId(String resourceId, String role) {
        return roles ? ResourcePolicyIdUtil.getRolePolicyId(resourceId, role)
                     : ResourcePolicyIdUtil.getPolicyId(resourceId);
    }

    /**
     * The stored entitlement, or null.
     */
    Entry get(String resourceId, String role)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        URI id = policyId(resourceId, role);
        PolicyMetaData md = metaStore.getPolicyMetaData(id, VERSION);
        if (md == null || md.get(EXPRESSION) == null) {
            return null;
        }
        return new Entry(resourceId, role, md);
    }

    /**
     * Every stored entitlement, sorted by resource id, then role name.
     */
    List<Entry> entries() throws DocumentParseException, URISyntaxException, PolicyStoreException {
        List<Entry> result = new ArrayList<Entry>();
        Set<Policy> policies = store.readAllPolicies();
        if (policies != null) {
            for (Policy p : policies) {
                String resourceId;
                String role = null;
                if (roles) {
                    ResourcePolicyIdUtil.RoleResource rr = ResourcePolicyIdUtil.getRoleResource(p.getId());
                    if (rr == null) {
                        continue;
                    }
                    resourceId = rr.getResourceId();
                    role = rr.getRole();
                } else {
                    resourceId = ResourcePolicyIdUtil.getResourceId(p.getId());
                    if (resourceId == null) {
                        continue;
                    }
                }
                if (!VERSION.equals(p.getVersion())) {
                    continue;
                }
                PolicyMetaData md = metaStore.getPolicyMetaData(p.getId(), p.getVersion());
                if (md != null && md.get(EXPRESSION) != null) {
                    result.add(new Entry(resourceId, role, md));
                }
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Converts and stores (insert or replace) one entitlement with status 3.
     */
    void write(String resourceId, String role, String expression, PolicyMetaData md)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Expression e = Parser.generateExpression(expression, roles);
        Policy policy = roles ? converter.convertRolePolicy(resourceId, role, e)
                              : converter.convertResourcePolicy(resourceId, e);
        md.set(RESOURCE_ID, resourceId);
        if (roles) {
            md.set(ROLE_NAME, role);
        }
        md.set(EXPRESSION, e.toString());
        metaStore.setPolicy(policy, ENTITLEMENT_STATUS, md);
        if (log != null && log.isDebugEnabled()) {
            log.debug("Entitlement " + policy.getId() + " set to \"" + e + "\"");
        }
    }

    /**
     * Removes the entitlement; false when it was not stored.
     */
    boolean delete(String resourceId, String role)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        URI id = policyId(resourceId, role);
        if (!store.hasPolicy(id, VERSION)) {
            return false;
        }
        store.deletePolicy(id, VERSION);
        return true;
    }

    /**
     * Maps the "NULL" id used by the collection consumers to "" when only the latter is stored.
     */
    String storedResourceId(String resourceId, String role)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        if (NULL_RESOURCE.equals(resourceId) && get(resourceId, role) == null && get("", role) != null) {
            return "";
        }
        return resourceId;
    }

    /**
     * The ids of the policy sets whose metadata resource id matches searchId (and, with
     * deployedOnly, that were deployed).
     */
    Set<String> policySetIds(String searchId, boolean deployedOnly)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        Set<String> ids = new HashSet<String>();
        Set<PolicySet> sets = store.readAllPolicySets();
        if (sets != null) {
            for (PolicySet ps : sets) {
                PolicyMetaData md = metaStore.getPolicySetMetaData(ps.getId(), ps.getVersion());
                if (md != null && md.get(RESOURCE_ID) != null && matches(md.get(RESOURCE_ID), searchId)
                        && (!deployedOnly || DEPLOYMENT.equals(md.get(SOURCE_DATA)))) {
                    ids.add(ps.getId().toString());
                }
            }
        }
        return ids;
    }

    /**
     * Deletes every version of the policy set; false when there was none.
     */
    boolean deletePolicySet(String policySetId, String version)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        boolean found = false;
        Set<PolicySet> sets = store.readAllPolicySets();
        if (sets != null) {
            for (PolicySet ps : sets) {
                if (ps.getId().toString().equals(policySetId)
                        && (version == null || version.equals(ps.getVersion()))) {
                    store.deletePolicySet(ps.getId(), ps.getVersion());
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * A resource id matches when it holds every field of searchId; fields are separated by an
     * unescaped ", ".
     */
    static boolean matches(String resourceId, String searchId) {
        List<String> fields = fields(resourceId);
        for (String f : fields(searchId)) {
            if (!fields.contains(f)) {
                return false;
            }
        }
        return true;
    }

    static List<String> fields(String id) {
        List<String> result = new ArrayList<String>();
        if (id == null) {
            return result;
        }
        int start = 0;
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == ',' && id.startsWith(KEY_SEPARATOR, i)) {
                result.add(id.substring(start, i));
                start = i + KEY_SEPARATOR.length();
                i = start - 1;
            }
        }
        result.add(id.substring(start));
        return result;
    }

    /**
     * The id with the field srcKey replaced by targetKey and the application field replaced by
     * targetAppId ("application=NAME").
     */
    static String retarget(String id, String srcKey, String targetKey, String targetAppId) {
        List<String> fields = fields(id);
        StringBuilder out = new StringBuilder();
        for (String f : fields) {
            if (srcKey != null && targetKey != null && f.equals(srcKey)) {
                f = targetKey;
            }
            if (targetAppId != null && f.startsWith("application=")) {
                f = targetAppId;
            }
            if (out.length() > 0) {
                out.append(KEY_SEPARATOR);
            }
            out.append(f);
        }
        return out.toString();
    }

    /**
     * The collection info kept under key prefix + name in the extra data, or null.
     */
    Object getCollectionInfo(String prefix, String name) {
        return name == null ? null : extraData.get(prefix + name);
    }

    void putCollectionInfo(String prefix, String name, Object info) {
        extraData.put(prefix + name, info);
    }

    List<Object> getAllCollectionInfo(String prefix) {
        List<String> keys = new ArrayList<String>();
        for (String k : extraData.keySet()) {
            if (k.startsWith(prefix)) {
                keys.add(k);
            }
        }
        Collections.sort(keys);
        List<Object> result = new ArrayList<Object>();
        for (String k : keys) {
            Object info = extraData.get(k);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Records the predicates the converter can translate as registered, next to any already
     * recorded.
     */
    private void registerPredicates() {
        synchronized (extraData) {
            List<String> registered = new ArrayList<String>(recordedPredicates());
            for (String p : converter.getPredicates()) {
                if (!registered.contains(p)) {
                    registered.add(p);
                }
            }
            extraData.put(PREDICATES_KEY, registered);
        }
    }

    @SuppressWarnings("unchecked")
    private Collection<String> recordedPredicates() {
        Object o = extraData.get(PREDICATES_KEY);
        return (o instanceof Collection) ? (Collection<String>) o : Collections.<String>emptyList();
    }

    /**
     * The registered predicates that the converter knows; a fresh list, never null.
     */
    Collection<String> getPredicates() {
        List<String> result = new ArrayList<String>();
        for (String p : recordedPredicates()) {
            if (converter.isKnownPredicate(p)) {
                result.add(p);
            }
        }
        return result;
    }

    Cursor cursor(List<Properties> items) {
        return new ListCursor(CURSOR_NAMES.getNext(), items);
    }

    /**
     * A cursor over a snapshot of entries.
     */
    private static class ListCursor implements Cursor {
        private final String name;
        private final List<Properties> items;
        private int index;

        ListCursor(String name, List<Properties> items) {
            this.name = name;
            this.items = items;
        }

        public synchronized boolean haveCurrent() {
            return index < items.size();
        }

        public String getCursorName() {
            return name;
        }

        public synchronized boolean advance() throws InvalidCursorException {
            if (index >= items.size()) {
                throw new InvalidCursorException("Cursor " + name + " has no more entries");
            }
            index++;
            return index >= items.size();
        }

        public synchronized Properties getCurrentProperties() {
            return index < items.size() ? items.get(index) : null;
        }

        public synchronized void close() {
            index = items.size();
        }
    }
}
