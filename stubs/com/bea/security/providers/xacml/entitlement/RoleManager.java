// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.utils.Pair;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.security.providers.xacml.ConflictException;
import com.bea.security.providers.xacml.Cursor;
import com.bea.security.providers.xacml.StoredRoleCollectionInfo;
import com.bea.security.xacml.PolicyMetaData;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil.RoleResource;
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

import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.AUXILIARY_DATA;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.COLLECTION_NAME;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.DEPLOYMENT;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.EXPRESSION;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.NULL_RESOURCE;
import static com.bea.security.providers.xacml.entitlement.EntitlementSupport.SOURCE_DATA;

/**
 * Keeps role definitions ((resource id, role name) -> expression; resource id "" = global role)
 * as XACML policies in the store, with status 3 and metadata ResourceId, RoleName, Expression,
 * AuxiliaryData, SourceData ("Deployment" for deployed and collection entries) and
 * CollectionName. Failures of the store, including a ConcurrentModificationException, are passed
 * on as the cause of the exception thrown.
 */
public class RoleManager {
    private static final String COLLECTION_INFO = "RoleCollectionInfo:";

    private final EntitlementSupport support;

    public RoleManager(PolicyStore store, EntitlementConverter converter, LoggerSpi log)
            throws PolicyStoreException {
        this.support = new EntitlementSupport(store, converter, log, true);
    }

    public boolean hasRole(String resourceId, String roleName) throws NotFoundException {
        return find(resourceId, roleName) != null;
    }

    /**
     * The expression text; NotFoundException when the role is not defined.
     */
    public String getRole(String resourceId, String roleName) throws NotFoundException {
        return get(resourceId, roleName).get(EXPRESSION);
    }

    /**
     * The auxiliary data (may be null); NotFoundException when the role is not defined.
     */
    public String getRoleAuxiliary(String resourceId, String roleName) throws NotFoundException {
        return get(resourceId, roleName).get(AUXILIARY_DATA);
    }

    /**
     * Management path: creates or replaces the role; it is then no longer marked as deployed or
     * as part of a collection. A null auxiliary keeps the stored one.
     */
    public void setRole(String resourceId, String roleName, String expression, String auxiliary)
            throws CreateException {
        set(id(resourceId), roleName, expression, auxiliary, new PolicyMetaData());
    }

    /**
     * Deployment path: creates or replaces the role on resource.toString() ("" for null), marked
     * as deployed. A null auxiliary keeps the stored one.
     */
    public void setRole(Resource resource, String roleName, String expression, String auxiliary)
            throws CreateException {
        PolicyMetaData md = new PolicyMetaData();
        md.set(SOURCE_DATA, DEPLOYMENT);
        set(resource == null ? "" : resource.toString(), roleName, expression, auxiliary, md);
    }

    private void set(String resourceId, String roleName, String expression, String auxiliary, PolicyMetaData md)
            throws CreateException {
        if (roleName == null) {
            throw new CreateException("A role needs a name");
        }
        try {
            if (auxiliary == null) {
                EntitlementSupport.Entry old = support.get(resourceId, roleName);
                auxiliary = (old == null) ? null : old.get(AUXILIARY_DATA);
            }
            md.set(AUXILIARY_DATA, auxiliary);
            support.write(resourceId, roleName, expression, md);
        } catch (Exception e) {
            throw new CreateException("Cannot set the role " + roleName + " of " + resourceId + ": "
                    + e.getMessage(), e);
        }
    }

    /**
     * Replaces the auxiliary data and keeps everything else.
     */
    public void setRoleAuxiliary(String resourceId, String roleName, String auxiliary)
            throws CreateException, NotFoundException {
        EntitlementSupport.Entry old = get(resourceId, roleName);
        PolicyMetaData md = new PolicyMetaData();
        md.set(SOURCE_DATA, old.get(SOURCE_DATA));
        md.set(COLLECTION_NAME, old.get(COLLECTION_NAME));
        md.set(AUXILIARY_DATA, auxiliary);
        try {
            support.write(old.resourceId, old.role, old.get(EXPRESSION), md);
        } catch (Exception e) {
            throw new CreateException("Cannot set the auxiliary data of role " + roleName + ": "
                    + e.getMessage(), e);
        }
    }

    /**
     * Removes one role; nothing happens when it is not defined. A null role name removes the
     * role policy set with that id if there is one, otherwise every role of that resource id.
     * "NULL" also names the resource of the entries stored for a null Resource of a collection.
     */
    public void removeRole(String resourceId, String roleName) throws RemoveException {
        try {
            String id = id(resourceId);
            if (roleName != null) {
                support.delete(support.storedResourceId(id, roleName), roleName);
            } else if (!support.deletePolicySet(id, null)) {
                for (EntitlementSupport.Entry e : support.entries()) {
                    if (e.resourceId.equals(id)) {
                        support.delete(e.resourceId, e.role);
                    }
                }
            }
        } catch (Exception e) {
            throw new RemoveException("Cannot remove the role " + roleName + " of " + resourceId + ": "
                    + e.getMessage(), e);
        }
    }

    /**
     * Removes the role policy set (every version when version is null); nothing happens when
     * there is none.
     */
    public void removeRoleSet(String roleSetId, String version) throws RemoveException {
        try {
            support.deletePolicySet(roleSetId, version);
        } catch (Exception e) {
            throw new RemoveException("Cannot remove the role set " + roleSetId + ": " + e.getMessage(), e);
        }
    }

    /**
     * Left: the (resource id, role) pairs whose resource id holds every field of searchId (with
     * deployedOnly, only the deployed ones that belong to no collection). Right: the ids of the
     * role policy sets of those resources. Both sets are fresh and modifiable. key is not needed
     * for the search.
     */
    public Pair<Set<RoleResource>, Set<String>> listRoles(String searchId, String key, boolean deployedOnly)
            throws NotFoundException {
        try {
            Set<RoleResource> roles = new HashSet<RoleResource>();
            for (EntitlementSupport.Entry e : support.entries()) {
                if (EntitlementSupport.matches(e.resourceId, searchId)
                        && (!deployedOnly || (e.isDeployed() && isEmpty(e.get(COLLECTION_NAME))))) {
                    roles.add(new RoleResource(e.resourceId, e.role));
                }
            }
            return new Pair<Set<RoleResource>, Set<String>>(roles, support.policySetIds(searchId, deployedOnly));
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the roles of " + searchId, e);
        }
    }

    /**
     * A cursor over the roles that pass filter.isValidRole (all for null), ordered by resource id
     * and role name, with the properties ResourceId, RoleName, Expression and, when set,
     * AuxiliaryData, SourceData and CollectionName. NotFoundException without a cause when nothing
     * matches, with the cause when the store fails. pageSize is not needed: the cursor holds a
     * snapshot.
     */
    public Cursor listRoles(int pageSize, CursorFilter filter) throws NotFoundException {
        List<Properties> items = new ArrayList<Properties>();
        try {
            for (EntitlementSupport.Entry e : support.entries()) {
                if (filter == null || filter.isValidRole(e.resourceId, e.role)) {
                    items.add(e.toProperties());
                }
            }
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the roles", e);
        }
        if (items.isEmpty()) {
            throw new NotFoundException("No matching roles found");
        }
        return support.cursor(items);
    }

    /**
     * Copies each role whose resource id matches srcSearchId to the resource id in which the
     * field srcKey becomes targetKey and the application field becomes targetAppId; the copies
     * keep expression, auxiliary data and SourceData but belong to no collection.
     */
    public void copyRoles(String srcSearchId, String srcKey, String targetKey, String targetAppId)
            throws CreateException {
        List<EntitlementSupport.Entry> entries;
        try {
            entries = support.entries();
        } catch (Exception e) {
            throw new CreateException("Cannot list the roles of " + srcSearchId, e);
        }
        for (EntitlementSupport.Entry e : entries) {
            if (EntitlementSupport.matches(e.resourceId, srcSearchId)) {
                String target = EntitlementSupport.retarget(e.resourceId, srcKey, targetKey, targetAppId);
                PolicyMetaData md = new PolicyMetaData();
                md.set(SOURCE_DATA, e.get(SOURCE_DATA));
                set(target, e.role, e.get(EXPRESSION), e.get(AUXILIARY_DATA), md);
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
     * All (resource id, role) pairs; a fresh modifiable set.
     */
    public Set<RoleResource> getRoleResourceIds() throws NotFoundException {
        try {
            Set<RoleResource> roles = new HashSet<RoleResource>();
            for (EntitlementSupport.Entry e : support.entries()) {
                roles.add(new RoleResource(e.resourceId, e.role));
            }
            return roles;
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the roles", e);
        }
    }

    public StoredRoleCollectionInfo getRoleCollectionInfo(String name) {
        return (StoredRoleCollectionInfo) support.getCollectionInfo(COLLECTION_INFO, name);
    }

    /**
     * Stores or replaces the info of a collection.
     */
    public void createRoleCollectionInfo(String name, String version, String timestamp) throws CreateException {
        if (name == null) {
            throw new CreateException("A role collection needs a name");
        }
        try {
            support.putCollectionInfo(COLLECTION_INFO, name, new StoredRoleCollectionInfo(name, version, timestamp));
        } catch (RuntimeException e) {
            throw new CreateException("Cannot store the role collection info " + name, e);
        }
    }

    /**
     * The StoredRoleCollectionInfo of every collection, by name.
     */
    public List getAllRoleCollectionInfo() {
        return support.getAllCollectionInfo(COLLECTION_INFO);
    }

    /**
     * The (resource id, role) pairs of the collection's roles (resource id "NULL" for those of a
     * null Resource); a fresh modifiable set.
     */
    public Set<RoleResource> listRoleCollection(String name) throws NotFoundException {
        try {
            Set<RoleResource> roles = new HashSet<RoleResource>();
            for (EntitlementSupport.Entry e : support.entries()) {
                if (name != null && name.equals(e.get(COLLECTION_NAME))) {
                    roles.add(new RoleResource(e.resourceId.length() == 0 ? NULL_RESOURCE : e.resourceId, e.role));
                }
            }
            return roles;
        } catch (Exception e) {
            throw new NotFoundException("Cannot list the role collection " + name, e);
        }
    }

    /**
     * Sets the collection's role on res (a null Resource is kept under "", the global scope).
     * Returns true when created, false when the collection's entry was updated; ConflictException
     * when the role exists but does not belong to this collection (it is left unchanged).
     */
    public boolean setRoleCollectionEntry(String collectionName, Resource res, String roleName, String expression)
            throws CreateException, ConflictException {
        String resourceId = (res == null) ? "" : res.toString();
        EntitlementSupport.Entry existing;
        try {
            existing = support.get(resourceId, roleName);
        } catch (Exception e) {
            throw new CreateException("Cannot read the role " + roleName + " of " + resourceId, e);
        }
        if (existing != null && (collectionName == null || !collectionName.equals(existing.get(COLLECTION_NAME)))) {
            throw new ConflictException("The role " + roleName + " of " + resourceId
                    + " does not belong to the collection " + collectionName);
        }
        PolicyMetaData md = new PolicyMetaData();
        md.set(SOURCE_DATA, DEPLOYMENT);
        md.set(COLLECTION_NAME, collectionName);
        set(resourceId, roleName, expression, null, md);
        return existing == null;
    }

    /**
     * Import of one role. ConflictException when the role is already defined. isEntitlement is
     * not needed: the expression is always in the entitlement language.
     */
    public void setRoleImport(String resourceId, String roleName, String expression, String auxiliary,
                              boolean isDeployed, String collectionName, boolean isEntitlement)
            throws ConflictException, DocumentParseException, URISyntaxException, PolicyStoreException {
        String id = id(resourceId);
        String role = (roleName == null) ? "" : roleName;
        if (support.get(id, role) != null) {
            throw new ConflictException("The role " + role + " of " + id + " already exists");
        }
        PolicyMetaData md = new PolicyMetaData();
        md.set(AUXILIARY_DATA, auxiliary);
        if (isDeployed) {
            md.set(SOURCE_DATA, DEPLOYMENT);
        }
        if (!isEmpty(collectionName)) {
            md.set(COLLECTION_NAME, collectionName);
        }
        support.write(id, role, expression, md);
    }

    private EntitlementSupport.Entry find(String resourceId, String roleName) throws NotFoundException {
        if (roleName == null) {
            return null;
        }
        try {
            return support.get(id(resourceId), roleName);
        } catch (Exception e) {
            throw new NotFoundException("Role lookup failed for " + resourceId + "::" + roleName, e);
        }
    }

    private EntitlementSupport.Entry get(String resourceId, String roleName) throws NotFoundException {
        EntitlementSupport.Entry entry = find(resourceId, roleName);
        if (entry == null) {
            throw new NotFoundException("No role " + roleName + " for resource " + id(resourceId));
        }
        return entry;
    }

    private static String id(String resourceId) {
        return resourceId == null ? "" : resourceId;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
