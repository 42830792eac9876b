/*
 * Provides role mapping, application role deployment, application versioning and role consumption
 * for one security realm by passing each call to a helper. initialize builds every helper and must
 * run before any other method, because the helpers are null until then. It takes a policy decision
 * point item from PolicyDecisionPointFactory, keyed by domain and realm. One RoleManager over that
 * item's policy store backs the deployment, versioning and consumer helpers, while role lookups go
 * through the decision point. shutdown clears the factory's role maps for the same domain and
 * realm and unregisters the extended services from the MBean.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import com.bea.security.providers.xacml.RoleAssignmentPolicyDecisionPoint;
import com.bea.security.providers.xacml.entitlement.EntitlementConverter;
import com.bea.security.providers.xacml.entitlement.RoleManager;
import com.bea.security.xacml.PolicyStoreException;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.providers.utils.Utils;
import weblogic.security.providers.xacml.DeployableRoleProviderV2Helper;
import weblogic.security.providers.xacml.RoleConsumerHelper;
import weblogic.security.providers.xacml.RoleMapperHelper;
import weblogic.security.providers.xacml.VersionableApplicationProviderHelper;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.DeployableRoleProviderV2;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleCollectionHandler;
import weblogic.security.spi.RoleCollectionInfo;
import weblogic.security.spi.RoleConsumer;
import weblogic.security.spi.RoleConsumerFactory;
import weblogic.security.spi.RoleCreationException;
import weblogic.security.spi.RoleMapper;
import weblogic.security.spi.RoleRemovalException;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

public class XACMLRoleMapperProviderImpl implements DeployableRoleProviderV2,
		RoleMapper, VersionableApplicationProvider, RoleConsumer,
		RoleConsumerFactory {
	/**
	 * Obtained in initialize from the role mapping service logger, and shared with every helper.
	 */
	private LoggerSpi log = null;
	private RoleMapperHelper rm;
	private DeployableRoleProviderV2Helper dr;
	private VersionableApplicationProviderHelper va;
	private RoleConsumerHelper rc;
	/**
	 * A single policy store manager shared by dr, va and rc, so roles deployed through one helper
	 * are held in the same store the others use.
	 */
	private RoleManager manager;
	private ProviderMBean mbean;
	/**
	 * domainName and realmName form the key for the factory entry, and shutdown uses them to clear
	 * the same entry it was given.
	 */
	private String domainName;
	private String realmName;

	public void initialize(ProviderMBean mbean, SecurityServices services) {
		ExtendedSecurityServices ess = (ExtendedSecurityServices) services;
		// Registers the extended services against this MBean; shutdown undoes this by registering
		// null.
		SecurityHelper.setExtendedSecurityServices(mbean, ess);

		this.mbean = mbean;
		LegacyConfigInfoSpi legacyConfigInfo = ess.getLegacyConfig();

		this.log = ess.getLogger("com.bea.common.security.service.RoleMappingService");
		if (this.log.isDebugEnabled()) {
			this.log.debug("XACML RoleMapper initialize(): "+ ((mbean == null) ? "Not using" : "Using") + " ProviderMBean");
		}

		// The realm defaults to "myrealm" when no ProviderMBean is supplied.
		this.realmName = "myrealm";

		if (mbean != null) {
			this.realmName = mbean.getRealm().getName();
		}

		this.domainName = ess.getLegacyConfig().getDomainName();
		if (this.log.isDebugEnabled()) {
			this.log.debug("XACML RoleMapper initialize(): realm "+ this.realmName + ", domain " + this.domainName);
		}
		// Only the deployment and versioning helpers receive this case-sensitivity flag.
		boolean caseInsensitive = legacyConfigInfo.getWebAppFilesCaseInsensitive();
		try {

			// The store, bootstrap and JAXP services are looked up by the names given in the
			// legacy configuration and then cast to their types.
			Services engineServices = ess.getServices();
			StoreService storeService = (StoreService) engineServices
					.getService(legacyConfigInfo.getStoreServiceName());
			BootStrapService bsService = (BootStrapService) engineServices
					.getService(legacyConfigInfo.getBootStrapServiceName());
			JAXPFactoryService jaxpFactoryService = (JAXPFactoryService) engineServices
					.getService(legacyConfigInfo.getJAXPFactoryServiceName());

			boolean prodMode = legacyConfigInfo.getProductionModeEnabled();

			// The factory supplies the policy store, decision point and framework context factory
			// that are used below, all chosen by domain and realm.
			PolicyDecisionPointItem pdpItem = 
					PolicyDecisionPointFactory.getInstance()
					.getRoleAssignment(this.domainName, this.realmName,
							this.log, prodMode, storeService, bsService,
							jaxpFactoryService);

			this.manager = new RoleManager(pdpItem.getPolicyStore(),
					new EntitlementConverter(this.log), this.log);

			// Role lookups use the item's decision point, cast to a role-assignment decision
			// point, and not the RoleManager.
			this.rm = new RoleMapperHelper(this.log,
					(RoleAssignmentPolicyDecisionPoint) pdpItem.getPDP(),
					pdpItem.getFrameworkCtxFactory(),
					Utils.logContextHandlerEnabled());

			this.dr = new DeployableRoleProviderV2Helper(this.log,
					this.manager, caseInsensitive);
			this.va = new VersionableApplicationProviderHelper(this.log,
					this.manager, "XACML RoleMapper", caseInsensitive);

			this.rc = new RoleConsumerHelper(this.log,
					this.manager, ess.getAuditService(),
					ess.getIdentityService());
		} catch (URISyntaxException urise) {
			// Each checked setup failure is wrapped in an unchecked SecurityException, so
			// initialize stops and the helpers after the failing step stay unset.
			throw new SecurityException(urise);
		} catch (DocumentParseException dpe) {
			throw new SecurityException(dpe);
		} catch (PolicyStoreException pse) {
			throw new SecurityException(pse);
		} catch (ServiceInitializationException sie) {
			throw new SecurityException(sie.getMessage(), sie);
		}
	}

	public String getDescription() {
		return "Weblogic XACML Role Mapper Provider";
	}

	public void shutdown() {
		if (this.log.isDebugEnabled()) {
			this.log.debug("Shutting down XACML Role Mapper - Clear PolicyDecisionPointFactory Map");
		}
		// Removes the role maps that the factory holds for this domain and realm.
		PolicyDecisionPointFactory.getInstance().clearRoleMaps(
				this.domainName, this.realmName, this.log);

		SecurityHelper.setExtendedSecurityServices(this.mbean, null);
	}

	/**
	 * Returns this object, which implements RoleMapper itself.
	 */
	public RoleMapper getRoleMapper() {
		return this;
	}

	public Map getRoles(Subject subject, Resource resource,
			ContextHandler handler) {
		// Role lookup is handled entirely by the RoleMapperHelper.
		return this.rm.getRoles(subject, resource, handler);
	}

	public DeployRoleHandle startDeployRoles(ApplicationInfo appInfo)
			throws DeployHandleCreationException {
		// The handle returned here is the one later passed to deployRole, endDeployRoles and
		// undeployAllRoles.
		return this.dr.startDeployRoles(appInfo);
	}

	public void deployRole(DeployRoleHandle handle, Resource resource,
			String roleName, String[] expression) throws RoleCreationException {
		this.dr.deployRole(handle, resource, roleName, expression);
	}

	public void endDeployRoles(DeployRoleHandle handle)
			throws RoleCreationException {
		this.dr.endDeployRoles(handle);
	}

	public void undeployAllRoles(DeployRoleHandle handle)
			throws RoleRemovalException {
		this.dr.undeployAllRoles(handle);
	}

	public void deleteApplicationRoles(ApplicationInfo appInfo)
			throws RoleRemovalException {
		this.dr.deleteApplicationRoles(appInfo);
	}

	public void createApplicationVersion(String appId, String sourceAppId)
			throws ApplicationVersionCreationException {
		// Creating and deleting application versions goes through the versioning helper.
		this.va.createApplicationVersion(appId, sourceAppId);
	}

	public void deleteApplicationVersion(String versionId)
			throws ApplicationVersionRemovalException {
		this.va.deleteApplicationVersion(versionId);
	}

	public void deleteApplication(String applicationId)
			throws ApplicationRemovalException {
		this.va.deleteApplication(applicationId);
	}

	public RoleConsumer getRoleConsumer() {
		// Returns this object, which implements RoleConsumer itself.
		return this;
	}

	public RoleCollectionHandler getRoleCollectionHandler(
			RoleCollectionInfo info) throws ConsumptionException {
		// Role collection handling is delegated to the consumer helper, which was built with the
		// audit and identity services.
		return this.rc.getRoleCollectionHandler(info);
	}

}
