/*
 * Copies or removes the XACML policies or roles tied to an application name, through whichever of
 * a policy manager or role manager the chosen constructor supplied. Each operation first asks
 * SearchHelper for a pair of search ids derived from an application name, then hands those two ids
 * to the manager: copying them for a new version, or listing and then removing what matches for a
 * deletion. A single instance acts on policies or on roles, never both, and if the supplied
 * manager is null the calls only log. Manager failures are rethrown as the security SPI's
 * application exceptions, with a logged message and the original cause.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.utils.Pair;
import com.bea.security.providers.xacml.entitlement.PolicyManager;
import com.bea.security.providers.xacml.entitlement.RoleManager;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;

import java.util.Set;

import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;

/**
 * Helper class to provide the Versionable Application feature
 */
public class VersionableApplicationProviderHelper {

    /**
     * Debug logger; logPrefix is put in front of every message it writes here.
     */
    private LoggerSpi	log;
    private String		logPrefix;
    /**
     * Only one of policyManager and roleManager is assigned, by the constructor used; the other
     * stays null, and each method tests policyManager first.
     */
    private PolicyManager	policyManager = null;
    private RoleManager		roleManager = null;
    /**
     * Passed unchanged to every SearchHelper.getSearchIds call made here.
     */
    private boolean		webAppFilesCaseInsensitive;


    /**
     * Builds a helper that works on policies; roleManager stays null, so only the policy branches
     * can run.
     */
    public VersionableApplicationProviderHelper(	LoggerSpi log,
						PolicyManager pMgr,
						String prefix,
						boolean caseInsensitive) {
	this.log = log;
	policyManager = pMgr;
	logPrefix = prefix;
	webAppFilesCaseInsensitive = caseInsensitive;
    }

    /**
     * Builds a helper that works on roles; policyManager stays null, so the role branches are the
     * ones taken.
     */
    public VersionableApplicationProviderHelper(	LoggerSpi log,
						RoleManager rMgr,
						String prefix,
						boolean caseInsensitive) {
	this.log = log;
	roleManager = rMgr;
	logPrefix = prefix;
	webAppFilesCaseInsensitive = caseInsensitive;
    }

    //
    // Versionable Application Methods
    //

    public void createApplicationVersion(
	String applicationName, String sourceApplicationVersion)
	throws ApplicationVersionCreationException {

	if (log.isDebugEnabled())
	    log.debug(logPrefix + "createApplicationVersion(): " +
		applicationName + " with source " +
		sourceApplicationVersion);

	// With no source version there is nothing to copy, so the method returns at once and the
	// success debug line is not written.
	if (sourceApplicationVersion == null)
		return;

	try {
	    // get the source application and deployment names in one call
	    String sourceIds[] = 
		SearchHelper.getSearchIds(sourceApplicationVersion, 
						null, null, 
						webAppFilesCaseInsensitive);

	    // When no ids come back, nothing is copied and the method still completes normally.
	    if (sourceIds != null) {
		// The target version name is the same second id as the source; only appId, built from the
		// new applicationName, differs between the source and target arguments.
		String targetAVName = sourceIds[1];
		String appId = SearchHelper.getApplicationId(applicationName);
		if (policyManager != null)
		    policyManager.copyPolicies
			(sourceIds[0], sourceIds[1], targetAVName, appId);
		else if (roleManager != null)
		    roleManager.copyRoles
			(sourceIds[0], sourceIds[1], targetAVName, appId);
	    }
	} catch (CreateException ce) {
	    // A CreateException from either manager becomes the SPI creation exception, with the cause
	    // kept.
	    throw new ApplicationVersionCreationException
		(SecurityLogger.getAppVersionCreatePolicyError(applicationName),
		ce);
	}

	if (log.isDebugEnabled())
	    log.debug(logPrefix + "createApplicationVersion(): successfully completed");

    }

    /**
     * Removes every policy and policy set, or every role and role set, that the manager lists for
     * the ids of this application version.
     */
    public void deleteApplicationVersion(String applicationName)
	throws ApplicationVersionRemovalException {

	if (log.isDebugEnabled())
	    log.debug(logPrefix + "deleteApplicationVersion(): with " +
		 "application name of " + applicationName);

	try {
	    // get both the avName and the avDeplName in the same call.
	    //
	    String ids[] =
		SearchHelper.getSearchIds(applicationName, null, null,
		    webAppFilesCaseInsensitive);

	    if (ids != null) {
		if (policyManager != null) {
		    // The left set holds policy ids and the right set holds policy-set ids; single
		    // policies are removed first, then the sets.
		    Pair<Set<String>, Set<String>> applicableIds = 
			policyManager.listPolicies(ids[0], ids[1], false);

		    if (applicableIds != null) {
			// There is no rollback: if a removal fails part-way, the earlier removals stay done
			// and the exception ends the loop.
			for (String policyId : applicableIds.getLeft()) 
			    policyManager.removePolicy(policyId);

			for (String policySetId : applicableIds.getRight())
			    policyManager.removePolicySet(policySetId);
		    }
		} else if (roleManager != null) {
		    Pair<Set<ResourcePolicyIdUtil.RoleResource>, Set<String>> applicableIds = 
			roleManager.listRoles(ids[0], ids[1], false);

		    if (applicableIds != null) {
			// Each role is removed by its resource id and role name together.
			for (ResourcePolicyIdUtil.RoleResource rolePair : applicableIds.getLeft()) 
			    roleManager.removeRole(rolePair.getResourceId(),
				rolePair.getRole());

			// Role sets are removed with null as the second argument.
			for (String roleSetId : applicableIds.getRight())
			    roleManager.removeRoleSet(roleSetId, null);
		    }
		}
	    }
	} catch (NotFoundException nfe) {
	    // Not-found and remove failures both map to the same removal message, with the original
	    // exception kept as the cause.
	    throw new ApplicationVersionRemovalException(
		SecurityLogger.getPolicyRemovalError(), nfe);
	} catch (RemoveException re) {
	    throw new ApplicationVersionRemovalException(
		SecurityLogger.getPolicyRemovalError(), re);
	}

	if (log.isDebugEnabled())
	    log.debug(logPrefix + "deleteApplicationVersion(): successfully completed");
    }

    /* Removes all policies or roles of the given application.
     */
    public void deleteApplication(String applicationName)
	    throws ApplicationRemovalException {

	if (log.isDebugEnabled())
	    log.debug(logPrefix + "deleteApplication(): with " +
		 "application name of " + applicationName);

	try {
	    String ids[] =
		SearchHelper.getSearchIds(applicationName, null, null,
		    webAppFilesCaseInsensitive);

	    if (ids != null) {
		// Same listing and removal steps as deleteApplicationVersion; only the exception type
		// thrown on failure differs.
		if (policyManager != null) {
		    Pair<Set<String>, Set<String>> applicableIds = 
			policyManager.listPolicies(ids[0], ids[1], false);

		    if (applicableIds != null) {
			for (String policyId : applicableIds.getLeft()) 
			    policyManager.removePolicy(policyId);

			for (String policySetId : applicableIds.getRight())
			    policyManager.removePolicySet(policySetId);
		    }

		} else if (roleManager != null) {
		    Pair<Set<ResourcePolicyIdUtil.RoleResource>, Set<String>> applicableIds = 
			roleManager.listRoles(ids[0], ids[1], false);

		    if (applicableIds != null) {
			for (ResourcePolicyIdUtil.RoleResource rolePair : applicableIds.getLeft()) 
			    roleManager.removeRole(rolePair.getResourceId(),
				rolePair.getRole());

			for (String roleSetId : applicableIds.getRight())
			    roleManager.removeRoleSet(roleSetId, null);
		    }

		}
	    }
	} catch (NotFoundException nfe) {
	    // Failures surface here as ApplicationRemovalException rather than the version-removal
	    // exception.
	    throw new ApplicationRemovalException(
		SecurityLogger.getPolicyRemovalError(), nfe);
	} catch (RemoveException re) {
	    throw new ApplicationRemovalException(
		SecurityLogger.getPolicyRemovalError(), re);
	}

	if (log.isDebugEnabled())
	    log.debug(logPrefix + "deleteApplication(): successfully completed");
    }

}
