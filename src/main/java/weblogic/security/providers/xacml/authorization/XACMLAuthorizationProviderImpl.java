/*
 * Acts as the WebLogic XACML authorization provider: it builds four helper objects around a
 * decision point and policy store, then forwards each SPI call to one of them. initialize must run
 * first. It resolves the realm and domain names and looks up the store, bootstrap and JAXP
 * services. It then gets a decision point item from the PolicyDecisionPointFactory singleton for
 * that domain and realm and builds a PolicyManager over its policy store. Access checks go to the
 * access helper, deployment to the deployable helper, versioning to the versionable helper and
 * collection handling to the consumer helper; the last three share one PolicyManager. shutdown
 * clears the factory's maps for the same domain and realm.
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
import com.bea.security.providers.xacml.AuthorizationPolicyDecisionPoint;
import com.bea.security.providers.xacml.entitlement.EntitlementConverter;
import com.bea.security.providers.xacml.entitlement.PolicyManager;
import com.bea.security.xacml.PolicyStoreException;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.providers.utils.Utils;
import weblogic.security.providers.xacml.AccessDecisionHelper;
import weblogic.security.providers.xacml.DeployableAuthorizationProviderV2Helper;
import weblogic.security.providers.xacml.PolicyConsumerHelper;
import weblogic.security.providers.xacml.VersionableApplicationProviderHelper;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.DeployableAuthorizationProviderV2;
import weblogic.security.spi.Direction;
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.PolicyCollectionInfo;
import weblogic.security.spi.PolicyConsumer;
import weblogic.security.spi.PolicyConsumerFactory;
import weblogic.security.spi.Resource;
import weblogic.security.spi.ResourceCreationException;
import weblogic.security.spi.ResourceRemovalException;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

public class XACMLAuthorizationProviderImpl
  implements DeployableAuthorizationProviderV2, AccessDecision, VersionableApplicationProvider, PolicyConsumer, PolicyConsumerFactory
{
  /**
   * Null until initialize sets it; shutdown and the debug checks dereference it, so they fail if
   * initialize never ran.
   */
  private LoggerSpi log = null;
  /**
   * The helpers are built only in initialize; each delegating method throws NullPointerException
   * if initialize did not complete.
   */
  private AccessDecisionHelper ad;
  private DeployableAuthorizationProviderV2Helper da;
  private VersionableApplicationProviderHelper va;
  private PolicyConsumerHelper pc;
  private PolicyManager manager;
  private ProviderMBean mbean;
  private String domainName;
  private String realmName;

  public void initialize(ProviderMBean mbean, SecurityServices ss)
  {
    this.mbean = mbean;

    // Requires the extended services type; any other implementation throws ClassCastException
    // here, after only mbean has been stored.
    ExtendedSecurityServices ess = (ExtendedSecurityServices)ss;

    // Registers the services against this MBean; shutdown resets the same entry to null.
    SecurityHelper.setExtendedSecurityServices(mbean, ess);

    LegacyConfigInfoSpi info = ess.getLegacyConfig();
    this.log = ess.getLogger("com.bea.common.security.service.AuthorizationService");

    if (this.log.isDebugEnabled()) {
      this.log.debug("**** XACML Authorization initialize(): " + (mbean == null ? "Not using" : "Using") + " ProviderMBean");
    }

    // Without an MBean the realm name falls back to this literal, and the decision point item is
    // requested under it.
    this.realmName = "myrealm";
    if (mbean != null) {
      this.realmName = mbean.getRealm().getName();
    }
    this.domainName = ess.getLegacyConfig().getDomainName();

    if (this.log.isDebugEnabled()) {
      this.log.debug("**** XACML Authorization initialize(): Realm name is " + this.realmName);
      this.log.debug("**** XACML Authorization initialize(): Domain name is " + this.domainName);
    }

    // Passed to both the deployable and the versionable helper so they agree on web app file name
    // case handling.
    boolean webAppFilesCaseInsensitive = info.getWebAppFilesCaseInsensitive();

    boolean prodModeEnabled = info.getProductionModeEnabled();
    try
    {
      Services services = ess.getServices();
      StoreService store = (StoreService)services.getService(info.getStoreServiceName());
      BootStrapService boot = (BootStrapService)services.getService(info.getBootStrapServiceName());

      JAXPFactoryService jaxpFactoryService = (JAXPFactoryService)services.getService(info.getJAXPFactoryServiceName());

      // Requested with the domain and realm names, the same pair shutdown later passes to
      // clearATZMaps.
      PolicyDecisionPointFactory factory = PolicyDecisionPointFactory.getInstance();
      PolicyDecisionPointItem item = factory.getAuthorization(this.domainName, this.realmName, this.log, prodModeEnabled, store, boot, jaxpFactoryService);

      // A single manager serves the deployment, versioning and consumption helpers, so all three
      // work against the same policy store.
      this.manager = new PolicyManager(item.getPolicyStore(), new EntitlementConverter(this.log), this.log);

      this.ad = new AccessDecisionHelper(this.log, (AuthorizationPolicyDecisionPoint)item.getPDP(), item.getFrameworkCtxFactory(), Utils.logContextHandlerEnabled());

      this.da = new DeployableAuthorizationProviderV2Helper(this.log, this.manager, webAppFilesCaseInsensitive);

      this.va = new VersionableApplicationProviderHelper(this.log, this.manager, "XACML Authorization", webAppFilesCaseInsensitive);

      this.pc = new PolicyConsumerHelper(this.log, this.manager, ess.getAuditService(), ess.getIdentityService());
    }
    catch (URISyntaxException e) {
      throw new SecurityException(e.getMessage());
    } catch (PolicyStoreException e) {
      throw new SecurityException(e.getMessage());
    } catch (DocumentParseException e) {
      throw new SecurityException(e.getMessage());
    } catch (ServiceInitializationException e) {
      throw new SecurityException(e.getMessage(), e);
    }
  }

  public String getDescription()
  {
    return "Weblogic XACML Authorization provider";
  }

  public void shutdown() {
    if (this.log.isDebugEnabled()) {
      this.log.debug("Shutting down XACML Authorization - Clear PolicyDecisionPointFactory Map");
    }
    // Uses the domain and realm names resolved in initialize, so it assumes initialize ran.
    PolicyDecisionPointFactory.getInstance().clearATZMaps(this.domainName, this.realmName, this.log);

    SecurityHelper.setExtendedSecurityServices(this.mbean, null);
  }

  /**
   * The provider serves as its own AccessDecision, as getPolicyConsumer below does for
   * PolicyConsumer.
   */
  public AccessDecision getAccessDecision()
  {
    return this;
  }

  public Result isAccessAllowed(Subject subject, Map contextMap, Resource resource, ContextHandler contextHandler, Direction direction)
  {
    return this.ad.isAccessAllowed(subject, contextMap, resource, contextHandler, direction);
  }

  public boolean isProtectedResource(Subject subject, Resource resource)
  {
    return this.ad.isProtectedResource(subject, resource);
  }

  public DeployPolicyHandle startDeployPolicies(ApplicationInfo app) throws DeployHandleCreationException
  {
    return this.da.startDeployPolicies(app);
  }

  public void deployPolicy(DeployPolicyHandle handle, Resource resource, String[] actions) throws ResourceCreationException
  {
    this.da.deployPolicy(handle, resource, actions);
  }

  public void deployUncheckedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException
  {
    this.da.deployUncheckedPolicy(handle, resource);
  }

  public void deployExcludedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException
  {
    this.da.deployExcludedPolicy(handle, resource);
  }

  public void endDeployPolicies(DeployPolicyHandle handle) throws ResourceCreationException
  {
    this.da.endDeployPolicies(handle);
  }

  public void undeployAllPolicies(DeployPolicyHandle handle) throws ResourceRemovalException
  {
    this.da.undeployAllPolicies(handle);
  }

  public void deleteApplicationPolicies(ApplicationInfo application) throws ResourceRemovalException
  {
    this.da.deleteApplicationPolicies(application);
  }

  public void createApplicationVersion(String appId, String sourceAppId) throws ApplicationVersionCreationException
  {
    this.va.createApplicationVersion(appId, sourceAppId);
  }

  public void deleteApplicationVersion(String id) throws ApplicationVersionRemovalException
  {
    this.va.deleteApplicationVersion(id);
  }

  public void deleteApplication(String app) throws ApplicationRemovalException
  {
    this.va.deleteApplication(app);
  }

  public PolicyConsumer getPolicyConsumer() {
    return this;
  }

  public PolicyCollectionHandler getPolicyCollectionHandler(PolicyCollectionInfo collectionInfo) throws ConsumptionException
  {
    return this.pc.getPolicyCollectionHandler(collectionInfo);
  }
}
