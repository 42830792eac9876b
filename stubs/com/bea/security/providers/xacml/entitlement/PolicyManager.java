// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.utils.Pair;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.security.providers.xacml.ConflictException;
import com.bea.security.providers.xacml.Cursor;
import com.bea.security.providers.xacml.StoredPolicyCollectionInfo;
import com.bea.security.xacml.PolicyMetaData;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.store.PolicyStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.spi.Resource;

import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.COLLECTION_NAME;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.DEPLOYMENT;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.NULL_RESOURCE;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.SOURCE_DATA;

/**
 * Keeps the entitlement policy of each resource (resource id -> expression) as an XACML policy
 * in the store, with status 3 and metadata ResourceId, Expression, SourceData ("Deployment" for
 * deployed and collection entries) and CollectionName. Failures of the store, including a
 * ConcurrentModificationException, are passed on as the cause of the exception thrown.
 */
public class PolicyManager {
    private static final String COLLECTION_INFO = "PolicyCollectionInfo:";

    private final EntitlementSupport support;

    public PolicyManager(PolicyStore store, EntitlementConverter converter, LoggerSpi log)
            throws PolicyStoreException {
        this.support = new EntitlementSupport(store, converter, log, false);
    }

    public boolean hasPolicy(String resourceId) throws NotFoundException {
        try {
            return support.get(id(resourceId), null) != null;
        } catch (Exception e) {
            throw new NotFoundException("Policy lookup failed for " + resourceId, e);
        }
    }

    /**
     * The expression text; NotFoundException when the resource has no policy.
     */
    public String getPolicy(String resourceId) throws NotFoundException {
        EntitlementSupport.Entry entry;
        try {
            entry = support.get(id(resourceId), null);
        } catch (Exception e) {
            throw new NotFoundException("Policy lookup failed for " + resourceId, e);
        }
        if (entry == null) {
            throw new NotFoundException("No policy for resource " + resourceId);
        }
        return entry.get(EntitlementSupport.EXPRESSION);
    }

    /**
     * Management path: creates or replaces the policy; it is then no longer marked as deployed
     * or as part of a collection.
     */
    public void setPolicy(String resourceId, String expression) throws CreateException {
        set(id(resourceId), expression, new PolicyMetaData());
    }

    /**
     * Deployment path: creates or replaces the policy of resource.toString() ("" for null),
     * marked as deployed.
     */
    public void setPolicy(Resource resource, String expression) throws CreateException {
        PolicyMetaData md = new PolicyMetaData();
        md.set(SOURCE_DATA, DEPLOYMENT);
        set(resource == null ? "" : resource.toString(), expression, md);
    }

    private void set(String resourceId, String expression, PolicyMetaData md) throws CreateException {
        try {
            support.write(resourceId, null, expression, md);
        } catch (Exception e) {
            throw new CreateException("Cannot set the policy of " + resourceId + ": " + e.getMessage(), e);
        }
    }

    /**
     * Removes the policy; nothing happens when there is none. "NULL" also names the entry stored
     * for a null Resource of a collection.
     */
    public void removePolicy(String resourceId) throws RemoveException {
        try {
            support.delete(support.storedResourceId(id(resourceId), null), null);
        } catch (Exception e) {
            throw new RemoveException("Cannot remove the policy of " + resourceId + ": " + e.getMessage(), e);
        }
    }

    /**
     * Removes every version of the policy set; nothing happens when there is none.
     */
    public void removePolicySet(String policySetId) throws RemoveException {
        try {
            support.deletePolicySet(policySetId, null);
        } catch (Exception e) {
            throw new RemoveException("Cannot remove the policy set " + policySetId + ": " + e.getMessage(), e);
        }
    }

    /**
     * Left: the resource ids whose id holds every field of searchId (with deployedOnly, only the
     * deployed ones that belong to no collection). Right: the ids of the policy sets of those
     * resources. Both sets are fresh and modifiable. key is not needed for the search.
     */
    public Pair<Set<String>, Set<String>> listPolicies(String searchId, String key, boolean deployedOnly)
            throws NotFoundException {
        try {
            Set<String> ids = new HashSet<String>();
            for (EntitlementSupport.Entry e : support.entries()) {
                if (EntitlementSupport.matches(e.resourceId, searchId)
                        && (!deployedOnly || (e.isDeployed() && isEmpty(e.get(COLLECTION_NAME))))) {
                    ids.add(e.resourceId);
                }
            }
            return new Pair<Set<String>, Set<String>>(ids, support.policySetIds(searchId, deployedOnly));
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the policies of " + searchId, e);
        }
    }

    /**
     * Copies each policy matching srcSearchId to the id in which the field srcKey becomes
     * targetKey and the application field becomes targetAppId; the copies keep the expression and
     * the SourceData but belong to no collection.
     */
    public void copyPolicies(String srcSearchId, String srcKey, String targetKey, String targetAppId)
            throws CreateException {
        List<EntitlementSupport.Entry> entries;
        try {
            entries = support.entries();
        } catch (Exception e) {
            throw new CreateException("Cannot list the policies of " + srcSearchId, e);
        }
        for (EntitlementSupport.Entry e : entries) {
            if (EntitlementSupport.matches(e.resourceId, srcSearchId)) {
                String target = EntitlementSupport.retarget(e.resourceId, srcKey, targetKey, targetAppId);
                PolicyMetaData md = new PolicyMetaData();
                md.set(SOURCE_DATA, e.get(SOURCE_DATA));
                set(target, e.get(EntitlementSupport.EXPRESSION), md);
            }
        }
    }

    /**
     * The registered predicate class names (those the converter can translate); never null.
     */
    public Collection<String> getPredicates() {
        return support.getPredicates();
    }

    /**
     * A cursor over the policies whose resource id passes the filter (all for null), ordered by
     * resource id, with the properties ResourceId, Expression and, when set, SourceData and
     * CollectionName. NotFoundException without a cause when nothing matches, with the cause when
     * the store fails. pageSize is not needed: the cursor holds a snapshot.
     */
    public Cursor listResources(int pageSize, CursorFilter filter) throws NotFoundException {
        List<Properties> items = new ArrayList<Properties>();
        try {
            for (EntitlementSupport.Entry e : support.entries()) {
                if (filter == null || filter.isValidResource(e.resourceId)) {
                    items.add(e.toProperties());
                }
            }
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the policies", e);
        }
        if (items.isEmpty()) {
            throw new NotFoundException("No matching policies found");
        }
        return support.cursor(items);
    }

    /**
     * The ids of all resources with a policy; a fresh modifiable set.
     */
    public Set<String> getResourceIds() throws NotFoundException {
        try {
            Set<String> ids = new HashSet<String>();
            for (EntitlementSupport.Entry e : support.entries()) {
                ids.add(e.resourceId);
            }
            return ids;
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the policies", e);
        }
    }

    public StoredPolicyCollectionInfo getPolicyCollectionInfo(String collectionName) {
        return (StoredPolicyCollectionInfo) support.getCollectionInfo(COLLECTION_INFO, collectionName);
    }

    /**
     * Stores or replaces the info of a collection.
     */
    public void createPolicyCollectionInfo(String name, String version, String timestamp) throws CreateException {
        if (name == null) {
            throw new CreateException("A policy collection needs a name");
        }
        try {
            support.putCollectionInfo(COLLECTION_INFO, name, new StoredPolicyCollectionInfo(name, version, timestamp));
        } catch (RuntimeException e) {
            throw new CreateException("Cannot store the policy collection info " + name, e);
        }
    }

    /**
     * The StoredPolicyCollectionInfo of every collection, by name.
     */
    public List getAllPolicyCollectionInfo() {
        return support.getAllCollectionInfo(COLLECTION_INFO);
    }

    /**
     * The resource ids of the collection's policies ("NULL" for the one of a null Resource); a
     * fresh modifiable set.
     */
    public Set<String> listPolicyCollection(String collectionName) throws NotFoundException {
        try {
            Set<String> ids = new HashSet<String>();
            for (EntitlementSupport.Entry e : support.entries()) {
                if (collectionName != null && collectionName.equals(e.get(COLLECTION_NAME))) {
                    ids.add(e.resourceId.length() == 0 ? NULL_RESOURCE : e.resourceId);
                }
            }
            return ids;
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the policy collection " + collectionName, e);
        }
    }

    /**
     * Sets the collection's policy of res (a null Resource is kept under ""). Returns true when
     * created, false when the collection's entry was updated; ConflictException when the policy
     * exists but does not belong to this collection (it is left unchanged).
     */
    public boolean setPolicyCollectionEntry(String collectionName, Resource res, String expression)
            throws CreateException, ConflictException {
        String resourceId = (res == null) ? "" : res.toString();
        EntitlementSupport.Entry existing;
        try {
            existing = support.get(resourceId, null);
        } catch (Exception e) {
            throw new CreateException("Cannot read the policy of " + resourceId, e);
        }
        if (existing != null && (collectionName == null || !collectionName.equals(existing.get(COLLECTION_NAME)))) {
            throw new ConflictException("The policy of " + resourceId + " does not belong to the collection "
                    + collectionName);
        }
        PolicyMetaData md = new PolicyMetaData();
        md.set(SOURCE_DATA, DEPLOYMENT);
        md.set(COLLECTION_NAME, collectionName);
        set(resourceId, expression, md);
        return existing == null;
    }

    /**
     * Import of one policy. ConflictException when the resource already has a policy and replace
     * is false.
     */
    public void setPolicyImport(String resourceId, String expression, boolean fromDeployer, String collectionName,
                                boolean replace)
            throws ConflictException, DocumentParseException, URISyntaxException, PolicyStoreException {
        String id = id(resourceId);
        if (!replace && support.get(id, null) != null) {
            throw new ConflictException("The resource " + id + " already has a policy");
        }
        PolicyMetaData md = new PolicyMetaData();
        if (fromDeployer) {
            md.set(SOURCE_DATA, DEPLOYMENT);
        }
        if (!isEmpty(collectionName)) {
            md.set(COLLECTION_NAME, collectionName);
        }
        support.write(id, null, expression, md);
    }

    private static String id(String resourceId) {
        return resourceId == null ? "" : resourceId;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
