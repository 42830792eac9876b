/*
 * Manages the deployment lifecycle of an application's XACML policies. startDeployPolicies takes a
 * snapshot of the policies that already exist for an application or component. Each deploy call
 * stores one policy and removes that resource from the snapshot. endDeployPolicies then deletes
 * the snapshot's remaining entries, which are the policies not deployed again. Callers must pass
 * the same handle through start, deploy and end. deleteApplicationPolicies deletes every policy
 * and policy set of an application, without using a handle.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.utils.Pair;
import com.bea.security.providers.xacml.entitlement.PolicyManager;
import com.bea.security.xacml.ConcurrentModificationException;

import java.util.Set;

import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.Resource;
import weblogic.security.spi.ResourceCreationException;
import weblogic.security.spi.ResourceRemovalException;

public class DeployableAuthorizationProviderV2Helper {
    /**
     * Records the application, component and start time, and the policies that existed when this
     * deployment started. toString gives "app:component", or just "app" when there is no component
     * name.
     */
    private class DeployPolicyHandleImpl implements DeployPolicyHandle {
        String appId;
        ApplicationInfo.ComponentType compType;
        String compName;
        long startTime;
        /**
         * Null until startDeployPolicies fills it. The deploy calls shrink its left set, and
         * endDeployPolicies removes whatever is left.
         */
        Pair<Set<String>,Set<String>> existing;

        DeployPolicyHandleImpl(String appId,
                               ApplicationInfo.ComponentType compType,
                               String compName,
                               long startTime) {
            this.appId = appId;
            this.compType = compType;
            this.compName = compName;
            this.startTime = startTime;
        }

        public String toString() {
            return appId + (compName != null ? ":" + compName : "");
        }
    }

    private PolicyManager manager;
    private LoggerSpi log;
    /**
     * Passed to SearchHelper.getSearchIds whenever search ids are computed.
     */
    private boolean webAppFilesCaseInsensitive;

    public DeployableAuthorizationProviderV2Helper(LoggerSpi log, 
    		                                       PolicyManager manager, 
    		                                       boolean webAppFilesCaseInsensitive) {
    	this.log = log;
        this.manager = manager;
        this.webAppFilesCaseInsensitive =  webAppFilesCaseInsensitive;
    }
    
    /**
     * Returns a handle even when no snapshot could be taken, in which case endDeployPolicies
     * removes nothing.
     */
    @SuppressWarnings("unchecked")
	public DeployPolicyHandle startDeployPolicies(ApplicationInfo info)
      					throws DeployHandleCreationException {
      	if (info == null) {
            throw new DeployHandleCreationException(
              SecurityLogger.getApplicationInformationNotSupplied());
      	}
        String appId = info.getApplicationIdentifier();
        ApplicationInfo.ComponentType comType = info.getComponentType();
        String comName = info.getComponentName();

        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization startDeployPolicies(): " + appId);
            log.debug("    Component Type: " + comType);
            if (comName != null)
                log.debug("    Component Name: " + comName);
        }

        DeployPolicyHandleImpl handle = new DeployPolicyHandleImpl(appId, comType, comName,
            		System.currentTimeMillis());
        try {
            // ids[0] and ids[1] are passed on to listPolicies exactly as returned.
            String ids[] = SearchHelper.getSearchIds(handle.appId, handle.compType, 
            		                                 handle.compName, webAppFilesCaseInsensitive);
            // When no search ids are returned, the handle holds no snapshot and nothing is removed.
            if (ids != null) {
                handle.existing = manager.listPolicies(ids[0], ids[1], true);
            }
        } catch(NotFoundException e) {
            // A NotFoundException caused by a concurrent modification is swallowed, and the handle
            // is returned without a snapshot.
            if(!(e.getCause() instanceof ConcurrentModificationException))
                throw new DeployHandleCreationException(SecurityLogger.getPolicyRemovalError(), e);
        }
        return handle;
    }

    @SuppressWarnings("unchecked")
	private void deployPolicy(DeployPolicyHandle handle, Resource res, String roleExpr)
      					throws ResourceCreationException {
        // The handle must come from startDeployPolicies, because any other DeployPolicyHandle
        // fails this cast with a ClassCastException.
        Pair<Set<String>,Set<String>> existing = ((DeployPolicyHandleImpl) handle).existing;
		if (existing != null) {
            // Snapshot entries are matched against res.toString(), so this keeps the resource's
            // policy from removal at endDeployPolicies. A null resource removes the entry "".
            existing.getLeft().remove(res != null ? res.toString(): "");
		}
        try {
            // The snapshot entry is removed before setPolicy, so it stays removed even when
            // setPolicy fails.
            manager.setPolicy(res, roleExpr);
            if (log.isDebugEnabled())
                log.debug("XACML Authorization deployPolicy(): policy " + roleExpr
                        + " successfully deployed for resource " + res.toString());
        } catch (CreateException e) {
            // Concurrent modifications are ignored.
            if(!(e.getCause() instanceof ConcurrentModificationException))
                throw new ResourceCreationException(SecurityLogger.getFailedToCreateResource(), e);
        }
    }

    public void deployPolicy(DeployPolicyHandle handle, Resource res, String[] roleNames)
      					throws ResourceCreationException {
        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization deployPolicy(): Resource: " + res.toString());
            log.debug("XACML Authorization deployPolicy(): Role:");
            if (roleNames != null)
                for (int i = 0; i < roleNames.length; i++)
                   log.debug("\troleName: "+ roleNames[i]);
        }

        // Builds a role expression from the names in array order. For example,
        // {"Admin","Deployer"} gives "Rol(Admin,Deployer)". A null or empty array leaves the
        // expression as "".
        StringBuffer exp = new StringBuffer();
        // build role expression
        if (roleNames != null && roleNames.length > 0) {
            exp.append("Rol(");
            // The loop has no condition: it ends at the break that follows the last name, which
            // the length check above guarantees exists.
            for (int i = 0; ;) {
                exp.append(roleNames[i++]);
    	        if (i < roleNames.length)
      		        exp.append(',');
                else {
       		        exp.append(')');
       		        break;
                }
            }
        }

        if (log.isDebugEnabled())
            log.debug("XACML Authorization deployPolicy(): Built role expression of "+ exp);

        deployPolicy(handle, res, exp.toString());
        if (log.isDebugEnabled())
            log.debug("XACML Authorization deployPolicy(): successfully completed");
    }

    public void deployUncheckedPolicy(DeployPolicyHandle handle, Resource res)
      					throws ResourceCreationException {
        if (log.isDebugEnabled())
            log.debug("XACML Authorization deployUncheckedPolicy(): Resource: "
		      + res.toString());

        // Fixed rule expression, stored as given and not built from roles.
        String exp = "?weblogic.entitlement.rules.UncheckedPolicy()";

        if (log.isDebugEnabled())
            log.debug("XACML Authorization deployUncheckedPolicy(): Built expression of " + exp);
        deployPolicy(handle, res, exp);
        if (log.isDebugEnabled())
            log.debug("XACML Authorization deployUncheckedPolicy(): successfully completed");
    }

    public void deployExcludedPolicy(DeployPolicyHandle handle, Resource res)
      					throws ResourceCreationException {
        if (log.isDebugEnabled())
            log.debug("XACML Authorization deployExcludedPolicy(): Resource: "
		      + res.toString());

        // Fixed rule expression, handled the same way as the unchecked one.
        String exp = "?weblogic.entitlement.rules.ExcludedPolicy()";

        if (log.isDebugEnabled())
            log.debug("XACML Authorization deployExcludedPolicy(): Built expression of " + exp);

            deployPolicy(handle, res, exp);
        if(log.isDebugEnabled())
            log.debug("XACML Authorization deployExcludedPolicy(): successfully completed");
    }

    @SuppressWarnings("unchecked")
	public void endDeployPolicies(DeployPolicyHandle handle)
      					throws ResourceCreationException {
        if (handle == null)
            throw new ResourceCreationException(SecurityLogger.getDeployHandleNotSupplied());

        if (log.isDebugEnabled())
            log.debug("XACML Authorization endDeployPolicies(): " + handle);
        // Same cast requirement as in the private deployPolicy.
        DeployPolicyHandleImpl handleImpl = (DeployPolicyHandleImpl) handle;
        try {
            // Deletes the policies of this handle's snapshot that were not deployed again. A
            // concurrent modification stops the loop without being reported.
            if (handleImpl.existing != null) 
                for (String id : handleImpl.existing.getLeft())
                    manager.removePolicy(id);
        } catch (RemoveException e) {
            // Concurrent modifications are ignored.
            if(!(e.getCause() instanceof ConcurrentModificationException))
                throw new ResourceCreationException(SecurityLogger.getPolicyRemovalError(), e);
        }
        if (log.isDebugEnabled())
            log.debug("XACML Authorization endDeployPolicies(): successfully completed");
    }

    public void undeployAllPolicies(DeployPolicyHandle handle)
      					throws ResourceRemovalException {
        if (log.isDebugEnabled())
            log.debug("XACML Authorization undeployAllPolicies(): completed");
    }

    @SuppressWarnings("unchecked")
	public void deleteApplicationPolicies(ApplicationInfo info)
      					throws ResourceRemovalException {
        if (info == null) {
            throw new ResourceRemovalException(
              SecurityLogger.getApplicationInformationNotSupplied());
        }
        String appId = info.getApplicationIdentifier();
        ApplicationInfo.ComponentType comType = info.getComponentType();
        String comName = info.getComponentName();

        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization deleteApplicationPolicies(): " + appId);
            log.debug("\tComponent Type: " + comType);
            if (comName != null)
                log.debug("\tComponent Name: " + comName);
        }
        try {
            // The component type and name are passed as null, so the search covers the whole
            // application regardless of the component in info.
            String[] ids = SearchHelper.getSearchIds(appId, null, null, webAppFilesCaseInsensitive);
            if (ids != null) {
                Pair<Set<String>,Set<String>> pair = 
                    manager.listPolicies(ids[0], ids[1], false);
                if (pair != null) {
                    // Left entries are removed as policies and right entries as policy sets.
                    for (String id : pair.getLeft())
                        manager.removePolicy(id);
                    for (String id : pair.getRight())
                        manager.removePolicySet(id);
                }
            }
        } catch(NotFoundException e) {
            // Unlike startDeployPolicies, any NotFoundException is rethrown here, including one
            // caused by a concurrent modification.
            throw new ResourceRemovalException(SecurityLogger.getPolicyRemovalError(), e);
        } catch (RemoveException e) {
            throw new ResourceRemovalException(SecurityLogger.getPolicyRemovalError(), e);
        }
        if (log.isDebugEnabled())
            log.debug("XACML Authorization deleteApplicationPolicies(): successfully completed");   
    }
}
