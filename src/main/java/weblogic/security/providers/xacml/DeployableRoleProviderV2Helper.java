/*
 * Deploys an application component's roles to a RoleManager as a start/deploy/end cycle, and
 * deletes all of an application's roles. startDeployRoles records the roles already stored under
 * the component's search ids in a handle. Each deployRole call builds a user/group policy
 * expression, sets the role, and strikes that resource/role pair from the handle's record.
 * endDeployRoles then removes the pairs left over, so roles missing from the new deployment
 * disappear. The handle must be the one startDeployRoles returned, since the later calls cast it
 * to the private implementation. In that cycle a failure caused by ConcurrentModificationException
 * is ignored, not rethrown.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.utils.Pair;
import com.bea.security.providers.xacml.entitlement.RoleManager;
import com.bea.security.xacml.ConcurrentModificationException;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;

import java.util.Set;

import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleCreationException;
import weblogic.security.spi.RoleRemovalException;

/**
 * Helper that deploys, undeploys and deletes application roles through a
 * <CODE>RoleManager</CODE>.
 */
public class DeployableRoleProviderV2Helper 
{
    private LoggerSpi log;
    private RoleManager manager;
    /**
     * Passed to SearchHelper.getSearchIds by both startDeployRoles and deleteApplicationRoles, so
     * both build their searches the same way.
     */
    private boolean webAppFilesCaseInsensitive;
    
    /**
     * The helper keeps no per-deployment state; each deployment's data lives in its own handle.
     */
    public DeployableRoleProviderV2Helper(LoggerSpi paramLog, 
            RoleManager paramManager, boolean paramWebAppFilesCaseInsensitive) {
        this.log = paramLog;
        this.manager = paramManager;
        this.webAppFilesCaseInsensitive = paramWebAppFilesCaseInsensitive;
    }
    
    // startDeployRoles
    public DeployRoleHandle startDeployRoles(ApplicationInfo info)
        throws DeployHandleCreationException {
        
        // Null info is rejected before any field is read.
        if (info == null) {
            throw new DeployHandleCreationException(SecurityLogger.getApplicationInformationNotSupplied());
        }
        
        String applicationIdentifier = info.getApplicationIdentifier();
        ApplicationInfo.ComponentType componentType = info.getComponentType();
        String componentName = info.getComponentName();
        
        if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper startDeployRoles(): " + applicationIdentifier);
            log.debug(
                "    " + "Component Type: "
                + componentType);
            if (componentName != null) {
                log.debug(
                    "    " + "Component Name: "
                    + componentName);
            }
        }
        
        // The handle starts with existing unset; it is filled below only if the search succeeds.
        DeployRoleHandleImpl handle = new DeployRoleHandleImpl(applicationIdentifier, componentType, 
                componentName, System.currentTimeMillis());
        
        // remember the existing roles so that those not redeployed can be removed in endDeployRoles
        try {
            // A null result leaves existing null, so deployRole strikes nothing and endDeployRoles
            // removes nothing for this deployment.
            String[] ids = SearchHelper.getSearchIds(handle.appId, handle.compType, handle.compName, 
                    webAppFilesCaseInsensitive);
        
            if (ids != null) {
                // Passes true as the third argument, where deleteApplicationRoles passes false.
                handle.existing = this.manager.listRoles(ids[0], ids[1], true);
            }
        } catch (NotFoundException e) {
            // If the lookup fails only because of a concurrent change, the handle is still
            // returned without a record, and the deployment goes on but removes no stale roles at
            // the end.
            if (! (e.getCause() instanceof ConcurrentModificationException)) {
                throw new DeployHandleCreationException(SecurityLogger.getRoleRemovalError(), e);
            }
        }
        
        return handle;
    }
    
    // deployRole - internal object
    private void deployRole(DeployRoleHandle handle, Resource resource, String roleName, String policyExpr) throws RoleCreationException {
        // The cast fails for any handle not created by startDeployRoles.
        Pair<Set<ResourcePolicyIdUtil.RoleResource>, Set<String>> existing = ((DeployRoleHandleImpl) handle).existing;
        
        // The pair is struck before setRole runs, so endDeployRoles will not remove it even if
        // setRole then fails. A null resource is looked up under an empty resource id.
        if (existing != null) {
            // remove the resource <-> role association from the list post-deploy removal
            existing.getLeft().remove(new ResourcePolicyIdUtil.RoleResource(resource != null ? resource.toString(): "", roleName));
        }
        // set or clear the role
        try {
            this.manager.setRole(resource, roleName, policyExpr, null);
            if (log.isDebugEnabled()) {
                log.debug("XACML RoleMapper deployRole(): "
                        + "role " + roleName + ", policy " + policyExpr + " successfully deployed for resource " + resource);
            }
        } catch (CreateException e) {
            // A CreateException caused by a concurrent change is swallowed and the caller sees
            // success. Any other CreateException becomes a RoleCreationException.
            if (! (e.getCause() instanceof ConcurrentModificationException)) {
                throw new RoleCreationException(SecurityLogger.getFailedToCreateRole(), e);
            }
        }
    }
    
    public void deployRole(DeployRoleHandle handle, Resource resource,
        String roleName, String[] userAndGroupNames)
        throws RoleCreationException {
         // Pairs are struck out of the snapshot that startDeployRoles put in the handle.
         if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper deployRole():"
                + "\n"
                + "\t"
                + "Resource: " + resource + "\t"
                + "RoleName: " + roleName);
            
            log.debug("\t" + "userAndGroupNames: ");
            
            if (userAndGroupNames != null) {
                for (int i = 0; i < userAndGroupNames.length; i++) {
                    log.debug("\t\t" + "userAndGroup: " + userAndGroupNames[i]);
                }
            }
        }
        
        // create role policy from passed user & group names
        String rolePolicy = "";
        // For example, {"alice","admins"} gives userList "alice,admins" and the policy
        // "Grp(alice,admins)|Usr(alice,admins)", so each name may match as a group or as a user. A
        // null or empty array keeps the policy "", which is still passed to setRole.
        if (userAndGroupNames != null && userAndGroupNames.length > 0) {
             
            int i=0;
            StringBuffer users = new StringBuffer();
            
            // The do-while runs at least once, which the length check above makes valid. The comma
            // is added only when another name follows.
            do {
                
                users.append(userAndGroupNames[i++]);
                if (i < userAndGroupNames.length) {
                    users.append(',');
                }
            }
            while (i < userAndGroupNames.length);
            
            String userList = users.toString();
            // userList is never null here. It is empty only when every name is empty, e.g. {""},
            // which yields the policy "".
            rolePolicy = (userList != null && userList.length() > 0) ? 
                    "Grp(" + userList +")|Usr(" + userList + ")" : "";
        }
        
        if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper deployRole(): "
                    + "Built role expression of " + rolePolicy);
        }
        
        deployRole(handle, resource, roleName, rolePolicy);
        if (log.isDebugEnabled()) {
            log.debug("Default XACML deployRole(): "
                    + "policy " + rolePolicy + " successfully deployed for role " + roleName);
        }
    }
    
    // endDeployRoles
    public void endDeployRoles(DeployRoleHandle handle)
        throws RoleCreationException {
        // A null handle is reported as a RoleCreationException, not as a NullPointerException from
        // the cast below.
        if (handle == null) {
            throw new RoleCreationException(SecurityLogger.getDeployHandleNotSupplied());
        }
        
        if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper endDeployRoles(): " + handle);
        }
        
        DeployRoleHandleImpl handleImpl = (DeployRoleHandleImpl) handle;

        try {
            // remove the previously existing roles that were not redeployed
            if (handleImpl.existing != null) {
                // Only the resource/role pairs are removed here; the handle's right-hand set of
                // role names is left alone, unlike in deleteApplicationRoles.
                for (ResourcePolicyIdUtil.RoleResource rr : handleImpl.existing.getLeft()) {
                    this.manager.removeRole(rr.getResourceId(), rr.getRole());
                }
            }              
        } catch (RemoveException e) {
            // The try spans the whole loop, so the first RemoveException ends it. If that
            // exception was caused by a concurrent change, the method still completes normally.
            if (! (e.getCause() instanceof ConcurrentModificationException)) {
                throw new RoleCreationException(SecurityLogger.getRoleRemovalError(), e);
            }
        }
        
        if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper endDeployRoles(): successfully completed");
        }
    }
    
    // undeployAllRoles
    public void undeployAllRoles(DeployRoleHandle handle)
        throws RoleRemovalException {
        if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper undeployAllRoles(): completed");
        }
    }
    
    // deleteApplicationRoles
    public void deleteApplicationRoles(ApplicationInfo info)
        throws RoleRemovalException {
        if (info == null) {
            throw new RoleRemovalException(SecurityLogger.getApplicationInformationNotSupplied());
        }
        
        String applicationIdentifier = info.getApplicationIdentifier();
        ApplicationInfo.ComponentType componentType = info.getComponentType();
        String componentName = info.getComponentName();
        
        if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper deleteApplicationRoles(): " + applicationIdentifier);
            log.debug(
                "    " + "Component Type: "
                + componentType);
            if (componentName != null) {
                log.debug(
                    "    " + "Component Name: "
                    + componentName);
            }
        }
        
        // Component type and name are passed as null, so the search is built from the application
        // id alone.
        try {
            // fetch all roles for application and remove them
            String[] ids = SearchHelper.getSearchIds(applicationIdentifier, null, null, 
                    webAppFilesCaseInsensitive);
            
            if (ids != null) {
                Pair<Set<ResourcePolicyIdUtil.RoleResource>, Set<String>> existing = 
                    this.manager.listRoles(ids[0], ids[1], false);
                
                // Resource-scoped pairs are removed by resource id and role. Each right-hand entry
                // is then passed as the first argument with a null role.
                if (existing != null) {
                    for (ResourcePolicyIdUtil.RoleResource rr : existing.getLeft()) {
                        this.manager.removeRole(rr.getResourceId(), rr.getRole());
                    }
                    
                    for (String role : existing.getRight()) {
                        this.manager.removeRole(role, null);
                    }
                }
            }
        } catch (NotFoundException e) {
            // Unlike the deploy cycle, a concurrent-change cause gets no special handling here.
            // The first failure stops the remaining removals and is rethrown as a
            // RoleRemovalException.
            throw new RoleRemovalException(SecurityLogger.getRoleRemovalError(), e);
        } catch (RemoveException e) {
            throw new RoleRemovalException(SecurityLogger.getRoleRemovalError(), e);
        }
        
        if (log.isDebugEnabled()) {
            log.debug("XACML RoleMapper deleteApplicationRoles(): successfully completed");
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////

    /**
     * Handle returned (as a plain <CODE>DeployRoleHandle</CODE>) by
     * startDeployRoles and expected back by endDeployRoles; it identifies the
     * application and component being deployed. existing holds the roles listed under the search
     * ids at its startDeployRoles: deployRole strikes out each pair it sets, and endDeployRoles
     * removes whatever is left. It is set only when search ids are returned and listRoles succeeds.
     */
    private class DeployRoleHandleImpl implements DeployRoleHandle {
        String appId;
        ApplicationInfo.ComponentType compType;
        String compName;
        long startTime;
        Pair<Set<ResourcePolicyIdUtil.RoleResource>, Set<String>> existing;

        DeployRoleHandleImpl(String appId, ApplicationInfo.ComponentType compType, String compName, long startTime) {
            this.appId = appId;
            this.compType = compType;
            this.compName = compName;
            this.startTime = startTime;
        }

        /**
         * Used in endDeployRoles' debug output. appId "shop" with compName "web" gives "shop:web";
         * a null compName gives just "shop".
         */
        public String toString() {
            return appId + ((compName != null) ? (":" + compName) : "");
        }
    }
}
