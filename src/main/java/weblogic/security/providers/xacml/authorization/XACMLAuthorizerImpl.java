/*
 * Serves the management operations of an XACML authorization provider: legacy resource-id policies
 * go through a PolicyManager, raw XACML policies and policy sets go straight to the PolicyStore
 * beneath it, and requests can be trial-evaluated. The public instance operations begin with
 * init(), which wires services, the decision point and the store once, and imports any queued
 * migration files. Listing calls register Cursor objects under a handle in a synchronized map;
 * haveCurrent, getCurrentProperties, advance and close then work on that handle until it is
 * removed. Calls that change single policies first check that management modifications are
 * supported, and import and export move data as LDIF-style text or as one wrapping XACML policy
 * set.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import com.bea.common.security.service.AuditService;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.IdentityService;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.utils.encoders.BASE64Decoder;
import com.bea.common.security.utils.encoders.BASE64Encoder;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.Type;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.common.security.xacml.context.Request;
import com.bea.common.security.xacml.context.Response;
import com.bea.common.security.xacml.context.Result;
import com.bea.common.security.xacml.context.Status;
import com.bea.common.security.xacml.context.StatusCode;
import com.bea.common.security.xacml.policy.Obligations;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.common.security.xacml.policy.Target;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import com.bea.security.providers.xacml.AuthorizationPolicyDecisionPoint;
import com.bea.security.providers.xacml.ConflictException;
import com.bea.security.providers.xacml.Cursor;
import com.bea.security.providers.xacml.MetaDataXMLDescription;
import com.bea.security.providers.xacml.StoredPolicyCollectionInfo;
import com.bea.security.providers.xacml.UniqueIdentifier;
import com.bea.security.providers.xacml.entitlement.CursorFilter;
import com.bea.security.providers.xacml.entitlement.EntitlementAwarePolicyStore;
import com.bea.security.providers.xacml.entitlement.EntitlementConverter;
import com.bea.security.providers.xacml.entitlement.PolicyManager;
import com.bea.security.providers.xacml.entitlement.StartsWithCursorFilter;
import com.bea.security.providers.xacml.entitlement.WildcardCursorFilter;
import com.bea.security.providers.xacml.entitlement.parser.Expression;
import com.bea.security.providers.xacml.entitlement.parser.Parser;
import com.bea.security.providers.xacml.store.MetaDataPolicyStore;
import com.bea.security.xacml.AttributeEvaluator;
import com.bea.security.xacml.ConcurrentModificationException;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.EvaluationPlanException;
import com.bea.security.xacml.MissingAttributeException;
import com.bea.security.xacml.PolicyDecision;
import com.bea.security.xacml.PolicyMetaData;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.cache.resource.Escaping;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;
import com.bea.security.xacml.context.ContextUtils;
import com.bea.security.xacml.context.EvaluationCtxFactory;
import com.bea.security.xacml.policy.PolicyUtils;
import com.bea.security.xacml.store.PolicyStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;
import javax.security.auth.Subject;

import weblogic.management.security.ResourceIdInfo;
import weblogic.management.security.authorization.DeployableAuthorizerImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.providers.utils.ResourceUtils;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.providers.utils.Utils;
import weblogic.security.providers.xacml.PolicyStoreHelper;
import weblogic.security.spi.AuditSeverity;

/**
 * Nearly all state is filled in by init() on the first management call rather than in the
 * constructor, so apart from the static constants, cursors and ui, the fields stay null until
 * then.
 */
public class XACMLAuthorizerImpl extends DeployableAuthorizerImpl {

	/**
	 * URI of XACML resource identifier attribute
	 */
	private static final String RESOURCEID_ATTR = "urn:oasis:names:tc:xacml:1.0:resource:resource-id";

	/**
	 * Status codes placed in evaluation Results; init() turns each string into the matching *_URI
	 * field, evaluateInternal picks ok, missing-attribute or processing-error, and the evaluate
	 * overloads use syntax-error and processing-error for parse and store failures.
	 */
	private static final String OK_CODE = "urn:oasis:names:tc:xacml:1.0:status:ok";
	private static final String SYNTAX_ERROR_CODE = "urn:oasis:names:tc:xacml:1.0:status:syntax-error";
	private static final String PROCESSING_ERROR_CODE = "urn:oasis:names:tc:xacml:1.0:status:processing-error";
	private static final String MISSING_ATTRIBUTE_CODE = "urn:oasis:names:tc:xacml:1.0:status:missing-attribute";

	/**
	 * Combining algorithm of the wrapping policy set: exportData writes it for XACML output, and
	 * the XACML import rejects a set whose algorithm differs.
	 */
	private static final String DENY_OVERRIDES = "urn:oasis:names:tc:xacml:1.0:policy-combining-algorithm:deny-overrides";

	/**
	 * URI of containing PolicySet when exporting to XACML format
	 */
	private static final String SET_ID = "urn:bea:xacml:2.0:export-data:container-policy-set";

	/**
	 * prefix for log messages in this class
	 */
	private static final String LOG_PREFIX = "XACMLAuthorizerImpl.";

	/**
	 * Returned by listAllURIs and getResourceNames when nothing matches, so those callers receive
	 * an empty array rather than null.
	 */
	private static final String[] EMPTY_STRING_ARRAY = new String[0];

	/**
	 * wildcard string
	 */
	private static final String WILDCARD = "*";

	/**
	 * attribute identifier fragment
	 */
	private static final String RESOURCE_TYPE = "ResourceType";

	/**
	 * character for escaping application and component names
	 */
	private static final char ESCAPE_CHAR = '\\';

	//
	// Delimiters and keys
	private static final String TYPE_ID = "type=";
	/**
	 * Fragments joined into resource-id search patterns; for example TYPE_ID + WILDCARD +
	 * APP_SEARCH_ID + "app" gives "type=*, application=app", and the *_RESOURCE_KEY names are the
	 * keys ResourceCursorFilter matches as whole values.
	 */
	private static final String APP_SEARCH_ID = ", application=";
	private static final String APP_RESOURCE_KEY = "application";
	private static final String MODULE_RESOURCE_KEY = "module";
	private static final String CONTEXT_RESOURCE_KEY = "contextPath";
	/**
	 * Separates key=value pairs inside a resource id; child listing and ResourceCursorFilter treat
	 * an unescaped occurrence of it as the end of a value.
	 */
	private static final String KEY_SEPARATOR = ", ";

    /**
     * Line separator written between every LDIF line on export; the import reads lines with
     * BufferedReader.readLine, which accepts \n, \r or \r\n, so files written on other platforms
     * still parse.
     */
    private static String end = System.getProperty("line.separator", "\n");
	/**
	 * Escapes resource and collection names written as cn and wlsCollectionName on export, and
	 * unescapes the same attributes on import, so names survive the round trip.
	 */
	private static final Escaping escaper = ResourcePolicyIdUtil.getEscaper();


	/**
	 * Shared Base64 codecs for the EExpr attribute, used only by uuEncode and uuDecode.
	 */
	private static final BASE64Encoder b64Encoder = new BASE64Encoder();
	private static final BASE64Decoder b64Decoder = new BASE64Decoder();

    /**
     * Suffix of the migration files that init() picks up from the security directory and imports
     * in DefaultAtz format.
     */
    private static final String LDIFTEXT = ".ldift";

    /*
     * PUBLIC VARIABLES
     */
    public static final String EJB_COMPONENT = "EJB";
    /**
     * Component type names accepted by listPoliciesByComponent; each selects the resource type tag
     * and the key used in the search pattern.
     */
    public static final String WEBAPP_COMPONENT = "WebApp";
    public static final String CONNECTOR_COMPONENT = "Connector";

    public static final String WEBSERVICE_COMPONENT = "WebService";

    /**
     * URI of XACML resource identifier attribute
     */
    private URI RESOURCEID_ATTR_URI;

    /**
     * URI forms of the status-code constants, built in init(); they are null until init() has run.
     */
    private URI OK_CODE_URI;
    private URI SYNTAX_ERROR_CODE_URI;
    private URI PROCESSING_ERROR_CODE_URI;
    private URI MISSING_ATTRIBUTE_CODE_URI;

    /**
     * Together with RESOURCEID_ATTR_URI, identifies the resource-id attribute that
     * evaluateInternal reads to echo the resource in each Result.
     */
    private URI STRING_TYPE;
    private URI DENY_OVERRIDES_URI;

    /**
     * URI of containing PolicySet when exporting to XACML format
     */
    private URI SET_ID_URI;


    /**
     * Set in init(); methods guard debug output with log.isDebugEnabled(), so they depend on
     * init() having run first.
     */
    private LoggerSpi log;
    private String realmName;
    private String domainName;

    /**
     * Format names the MBean reports as supported; importData and exportData reject any format
     * missing from these lists before touching the file, then branch on "DefaultAtz" or "XACML".
     */
    private Collection<String> importFormats;
    private Collection<String> exportFormats;

    private AuditService auditor = null;
    private IdentityService identityService = null;
    private JAXPFactoryService jaxpService = null;

    /**
     * manager serves the legacy resource-id operations and is built over the same store the XACML
     * operations use directly, so both views read and change one set of policies; manager being
     * non-null is also the marker that init() finished its core setup.
     */
    private PolicyManager manager;
    private PolicyStore store;
    /**
     * Besides the provider's own decision point, pdpFac builds the throwaway file-based decision
     * points used by the evaluate overloads that take a policy file.
     */
    private PolicyDecisionPointFactory pdpFac;
    private AuthorizationPolicyDecisionPoint pdp;
    private EvaluationCtxFactory ctxFactory;
    private com.bea.security.providers.xacml.EvaluationCtxFactory frameworkCtxFactory;
    private AttributeRegistry aRegistry;

    /**
     * Open cursors by handle. Entries are added only by putCursor and removed only by close or by
     * advance on a cursor without a current element; the synchronized wrapper makes each
     * individual get, put and remove atomic.
     */
    private Map<String, Cursor> cursors = Collections.synchronizedMap(new HashMap<String, Cursor>());

    /**
     * Supplies the names given to the CursorImpl objects built by listAllPolicies(boolean) and
     * listAllPolicySets(boolean); putCursor then uses that name as the handle.
     */
    private UniqueIdentifier ui = new UniqueIdentifier("p");

    private LegacyConfigInfoSpi legacyInfo = null;

    /**
     * Only hands the model MBean to the superclass; services are resolved later by init().
     */
    public XACMLAuthorizerImpl(ModelMBean paramModelMBean)
            throws MBeanException {
        super(paramModelMBean);
    }

    /**
     * Synchronized and guarded by manager == null, so concurrent first calls wait and the setup
     * runs once; manager is assigned only after the decision point and store were obtained, so a
     * failure before that point leaves it null and the next call tries again.
     */
    private synchronized void init() throws MBeanException {
        if (manager == null) {
            try {
                XACMLAuthorizerMBean mbean = (XACMLAuthorizerMBean) getProxy();
                ExtendedSecurityServices extendedSecurityServices =
                        SecurityHelper.getExtendedSecurityServices(mbean);

                // Thrown inside the try, so the caller sees it wrapped in the MBeanException built
                // at the end of this method.
                if (extendedSecurityServices == null) {
                    throw new IllegalStateException("XACMLAuthorizerImpl: ExtendedSecurityServices hasn't been initialized yet");
                }

                // Logger shared with the authorization service; all debug output of this class
                // goes through it.
                log = extendedSecurityServices.getLogger("com.bea.common.security.service.AuthorizationService");

                if (log.isDebugEnabled())
                    log.debug(LOG_PREFIX + "init()");

                auditor = extendedSecurityServices.getAuditService();
                identityService = extendedSecurityServices.getIdentityService();
                legacyInfo = extendedSecurityServices.getLegacyConfig();

                Services services = extendedSecurityServices.getServices();

                // The JAXP service is looked up by the name the legacy configuration gives; its
                // DocumentBuilderFactory instances parse all policy and request XML in this class.
                jaxpService = (JAXPFactoryService)services.getService(legacyInfo.getJAXPFactoryServiceName());

                // java.net.URI signals malformed text with a checked exception, which the general
                // catch below turns into an MBeanException.
                RESOURCEID_ATTR_URI             = new URI(RESOURCEID_ATTR);

                OK_CODE_URI                     = new URI(OK_CODE);
                SYNTAX_ERROR_CODE_URI           = new URI(SYNTAX_ERROR_CODE);
                PROCESSING_ERROR_CODE_URI       = new URI(PROCESSING_ERROR_CODE);
                MISSING_ATTRIBUTE_CODE_URI      = new URI(MISSING_ATTRIBUTE_CODE);

                STRING_TYPE                     = Type.STRING.getDataType();
                DENY_OVERRIDES_URI              = new URI(DENY_OVERRIDES);

                SET_ID_URI                      = new URI(SET_ID);

                // realmName and domainName select the decision point and store obtained from the
                // factory below.
                realmName = mbean.getRealm().getName();
                domainName = legacyInfo.getDomainName();

                // Store and bootstrap services are only passed on to the factory; this class keeps
                // no reference to them.
                StoreService storeService = (StoreService) services.getService(legacyInfo.getStoreServiceName());
                BootStrapService bootStrapService =
                		(BootStrapService) services.getService(legacyInfo.getBootStrapServiceName());


                // getAuthorization then supplies a PolicyDecisionPointItem that bundles the
                // decision point, attribute registry, context factories and policy store for this
                // domain and realm.
                pdpFac = PolicyDecisionPointFactory.getInstance();

                PolicyDecisionPointItem pdpItem = pdpFac.getAuthorization(
                		domainName, realmName, log, legacyInfo.getProductionModeEnabled(),
                		storeService, bootStrapService,jaxpService);

                // All of these come from the same item, so evaluation, parsing and storage share
                // one attribute registry and one store.
                pdp                 = (AuthorizationPolicyDecisionPoint) pdpItem.getPDP();
                aRegistry           = pdpItem.getAttributeRegistry();
                ctxFactory          = pdpItem.getCtxFactory();
                frameworkCtxFactory = pdpItem.getFrameworkCtxFactory();
                store               = pdpItem.getPolicyStore();
                manager             = new PolicyManager(store,
                            new EntitlementConverter(log), log);

                // Must be set before the migration loop below, because importData checks the
                // format against importFormats.
                importFormats = Arrays.asList(mbean.getSupportedImportFormats());
                exportFormats = Arrays.asList(mbean.getSupportedExportFormats());

                // Prefix of migration files for this realm and provider; for realm "myrealm" and
                // provider name "XACMLAuthorizer" it is "Migratemyrealm_XACMLAuthorizer_", and a
                // file qualifies only if it also ends in ".ldift".
                final String testLead =
                    new StringBuffer()
                                   .append("Migrate")
                                   .append(realmName)
                                   .append("_")
                                   .append(mbean.getName())
                                   .append("_")
                                   .toString();

                // File.listFiles returns null when the directory does not exist or cannot be
                // listed, which the null check below handles.
                File[] queue = Utils.getSecurityDir(
                    legacyInfo.getRootDirectory()).listFiles(new FilenameFilter(){
                    public boolean accept(File dir, String name) {
                    return name.startsWith(testLead) &&
                            name.endsWith(LDIFTEXT);
                    }
            });

                if (queue != null) {
                    // Each file is imported as DefaultAtz through the private File overload, which
                    // does not call init(); a file is deleted only after its import returns, since
                    // an exception leaves the loop.
                    for (File temp : queue) {
                        importData("DefaultAtz", temp, null);
                        temp.delete();
                    }
                }

            } catch (Exception e) {
                // Every setup failure, including IO or parse errors from the migration import,
                // reaches callers as an MBeanException with the initialization-failed message.
                throw new MBeanException(e, SecurityLogger.getDefAuthImplInitFailed(e.getMessage()));
            }
        }
    }

    /**
     * Returns whatever manager.hasPolicy reports; any exception from it is wrapped in
     * MBeanException.
     */
    public boolean policyExists(String resourceId) throws MBeanException {
        init();
        try {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "policyExists(" + resourceId + ")");

            boolean result = manager.hasPolicy(resourceId);

            if (log.isDebugEnabled())
                log.debug("Returning: " + (result ? "true" : "false"));

            return result;
        } catch (Exception e) {
            throw new MBeanException(e);
        }
    }

    /**
     * Creates a legacy policy only if none exists: existence is probed by calling
     * manager.getPolicy and treating NotFoundException as absence. Each outcome is audited as
     * "Deploy Authorization Policy" with SUCCESS or FAILURE before it returns or is rethrown, and
     * unexpected exceptions are wrapped in MBeanException.
     */
    public void createPolicy(String resourceId, String resourcePolicyText) throws MBeanException, CreateException, AlreadyExistsException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "createPolicy(" + resourceId + "," + resourcePolicyText + ")");

        try {
            // The modification check runs before the store is touched, so on a server without
            // management modification support nothing changes and the attempt is audited as a
            // failure.
            if (!legacyInfo.getManagementModificationsSupported()) {
                throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
            }


            // Returning normally from getPolicy means the resource already has a policy; the
            // AlreadyExistsException thrown next is not caught by this inner try and reaches the
            // audit handler further down.
            try {
                manager.getPolicy(resourceId);
                if (log.isDebugEnabled())
                    log.debug(LOG_PREFIX + "createPolicy(): policy already exists");

                throw new AlreadyExistsException(SecurityLogger.getFailedToCreateResource());
            } catch (NotFoundException e) {
                if (log.isDebugEnabled())
                    log.debug(LOG_PREFIX + "createPolicy(): policy does not exist");

                // Reached only when getPolicy threw NotFoundException, so the text is stored for a
                // resource that had no policy.
                manager.setPolicy(resourceId, resourcePolicyText);

                audit(AuditSeverity.SUCCESS, "Deploy Authorization Policy", resourceId, resourcePolicyText, null);
            }
        } catch (CreateException e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resourceId, resourcePolicyText, e);

            throw e;
        } catch (AlreadyExistsException e) {
            audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resourceId, resourcePolicyText, e);

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resourceId, resourcePolicyText, e);

            throw new MBeanException(e);
        }
    }

    /**
     * Deletes a legacy policy. getPolicy runs first so a resource without a policy fails with
     * NotFoundException instead of reaching removePolicy; every outcome is audited as "Undeploy
     * Authorization Policy".
     */
    public void removePolicy(String resourceId) throws MBeanException, NotFoundException, RemoveException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "removePolicy(" + resourceId + ")");

        try {
            if (!legacyInfo.getManagementModificationsSupported()) {
                throw new RemoveException(SecurityLogger.getManagementOperationUnsupported());
            }



            manager.getPolicy(resourceId);
            manager.removePolicy(resourceId);

            audit( AuditSeverity.SUCCESS, "Undeploy Authorization Policy", resourceId, null, null ) ;
        } catch (RemoveException e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            audit( AuditSeverity.FAILURE, "Undeploy Authorization Policy", resourceId, null, e ) ;

            throw e;
        } catch (NotFoundException e) {
            audit( AuditSeverity.FAILURE, "Undeploy Authorization Policy", resourceId, null, e ) ;

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            audit( AuditSeverity.FAILURE, "Undeploy Authorization Policy", resourceId, null, e ) ;

            throw new MBeanException(e);
        }
    }

    /**
     * Returns the stored expression text; NotFoundException passes through so callers can tell a
     * missing policy from other failures, which become MBeanException.
     */
    public String getPolicyExpression(String resourceId) throws MBeanException, NotFoundException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getPolicyExpression(" + resourceId + ")");

        try {
            String rval = manager.getPolicy(resourceId);

            if (log.isDebugEnabled())
                log.debug("Returning: " + rval);

            return rval;
        } catch (NotFoundException e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            throw new MBeanException(e);
        }
    }

    /**
     * Replaces an existing legacy policy only: the getPolicy probe throws NotFoundException for a
     * new resource, so createPolicy is the way to add one. Outcomes are audited as "Update
     * Authorization Policy".
     */
    public void setPolicyExpression(String resourceId, String resourcePolicyText) throws MBeanException, NotFoundException, CreateException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "setPolicyExpressions(" + resourceId + "," + resourcePolicyText + ")");

        try {
            if (!legacyInfo.getManagementModificationsSupported()) {
                throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
            }

            manager.getPolicy(resourceId);
            manager.setPolicy(resourceId, resourcePolicyText);

            audit(AuditSeverity.SUCCESS, "Update Authorization Policy", resourceId, resourcePolicyText, null);
        } catch (CreateException e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            audit(AuditSeverity.FAILURE, "Update Authorization Policy", resourceId, resourcePolicyText, e);

            throw e;
        } catch (NotFoundException e) {
            audit(AuditSeverity.FAILURE, "Update Authorization Policy", resourceId, resourcePolicyText, e);

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug("Exception: " + getTrace(e));

            audit(AuditSeverity.FAILURE, "Update Authorization Policy", resourceId, resourcePolicyText, e);

            throw new MBeanException(e);
        }
    }

    /**
     * Answers from the manager's list of predicates; registerPredicate does not add to that list.
     */
    public boolean isRegisteredPredicate(String predicateClassName) throws MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "isRegisteredPredicate(" + predicateClassName + ")");

        return manager.getPredicates().contains(predicateClassName);
    }

    public String[] getRegisteredPredicates(String resourceId) throws MBeanException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getRegisteredPredicates(" + resourceId + ")");

        Collection predicates = manager.getPredicates();

        // Returns null when the manager reports no predicate collection; resourceId appears only
        // in the debug message.
        return (predicates != null) ? (String[])predicates.toArray(new String[predicates.size()]) : null;
    }

    /**
     * Stores nothing: after the modification check it returns only for a class name the manager
     * already lists, and rejects any other name with InvalidPredicateException.
     */
    public void registerPredicate(String predicateClassName) throws MBeanException,
            InvalidPredicateException, AlreadyExistsException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "registerPredicate(" + predicateClassName + ")");

        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "registerPredicate: Admin Server Unavailable");

            throw new InvalidPredicateException(SecurityLogger.getManagementOperationUnsupported());
        }

        Collection predicates = manager.getPredicates();

        if ((predicates != null) && predicates.contains(predicateClassName)) return;

        throw new InvalidPredicateException("No conversion for predicate class: " + predicateClassName);
    }

    /**
     * Declares no MBeanException, so a failing init() is passed on as NotFoundException.
     */
    public void unregisterPredicate(String predicateClassName) throws NotFoundException {
        try {
            init();
        } catch (MBeanException e) {
            throw new NotFoundException(e);
        }

        // When modifications are supported the method returns without changing anything.
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "unregisterPredicate: Admin Server Unavailable");

            throw new NotFoundException(SecurityLogger.getManagementOperationUnsupported());
        }
    }


    /**
     * Looks up a registered cursor; a null handle and an unknown handle, such as one already
     * closed, both give InvalidCursorException.
     */
    private Cursor getCursor(String cursorHandle) throws InvalidCursorException {
        if (cursorHandle == null)
            throw new InvalidCursorException(SecurityLogger.getCursorIsNull());

        Cursor rval = cursors.get(cursorHandle);

        if (rval == null)
            throw new InvalidCursorException(SecurityLogger.getCursorNotFound(cursorHandle));

        return rval;
    }

    /**
     * Registers a non-empty cursor and returns its name as the handle; a null cursor or one
     * without a current element is not registered and the list call fails with NotFoundException,
     * so callers never get a handle to an empty result. A name already in the map replaces the
     * earlier entry.
     */
    private String putCursor(Cursor newCursor) throws NotFoundException {
        if ((newCursor == null) || !newCursor.haveCurrent()) {
            throw new NotFoundException(SecurityLogger.getDefAuthImplNoSearchResults());
        } else {
            String cursorName = newCursor.getCursorName();

            cursors.put(cursorName, newCursor);
            return cursorName;
        }
    }

    /**
     * Unregisters and returns the cursor; a second removal of the same handle throws
     * InvalidCursorException because the entry is gone.
     */
    private Cursor removeCursor(String cursorHandle) throws InvalidCursorException {
        if (cursorHandle == null)
            throw new InvalidCursorException(SecurityLogger.getCursorIsNull());

        Cursor rval = cursors.remove(cursorHandle);

        if (rval == null)
            throw new InvalidCursorException(SecurityLogger.getCursorNotFound(cursorHandle));

        return rval;
    }

    /**
     * Reports whether the cursor still has an element; unlike advance, it never removes an
     * exhausted cursor.
     */
    public boolean haveCurrent(String cursorHandle) throws MBeanException, InvalidCursorException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "haveCurrent(" + cursorHandle + ")");

        return getCursor(cursorHandle).haveCurrent();
    }

    /**
     * Moves to the next element while one is current; on a cursor without a current element it
     * removes the handle instead, so an exhausted cursor is released by one more advance and any
     * later use of the handle throws InvalidCursorException.
     */
    public void advance(String cursorHandle) throws MBeanException, InvalidCursorException {
        init();

        if (getCursor(cursorHandle).haveCurrent()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "advance(" + cursorHandle + ")");

            getCursor(cursorHandle).advance();
        } else {
            if (log.isDebugEnabled()) log.debug(LOG_PREFIX + "removeCursor(" + cursorHandle + ")");

            removeCursor(cursorHandle);
        }
    }

    /**
     * Removes the handle from the map; closing an unknown or already released handle throws
     * InvalidCursorException.
     */
    public void close(String cursorHandle) throws MBeanException, InvalidCursorException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "close(" + cursorHandle + ")");

        removeCursor(cursorHandle);
    }

    /**
     * Properties of the current element; exportData reads ResourceId, Expression, SourceData and
     * CollectionName from them.
     */
    public Properties getCurrentProperties(String cursorHandle) throws MBeanException, InvalidCursorException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getCurrentProperties(" + cursorHandle + ")");

        return getCursor(cursorHandle).getCurrentProperties();
    }

    /**
     * Lists every legacy policy through the manager; a null filter selects all resources and
     * pageSize is passed through unchanged.
     */
    public String listAllPolicies(int pageSize) throws MBeanException, NotFoundException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listAllPolicies(" + pageSize + ")");

        return putCursor(manager.listResources(pageSize, null));
    }

    /**
     * Filters with the prefix "type=" plus the given type, for example "type=<ejb>"; an empty
     * result fails in putCursor.
     */
    public String listPoliciesByResourceType(String resourceType, int pageSize) throws MBeanException,
            NotFoundException, InvalidParameterException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listPoliciesByResourceType(" + resourceType + "," + pageSize + ")");

        return putCursor(manager.listResources(pageSize,
                new StartsWithCursorFilter(TYPE_ID + resourceType)));
    }

    /**
     * Lists policies of one application. The name may not be null, empty or a lone "*", and may
     * hold at most a trailing unescaped "*": "app*" searches by wildcard, "a*pp" is rejected, and
     * "a\*pp" has only an escaped star, so it is an exact search.
     */
    public String listPoliciesByApplication(String application, int pageSize)
            throws MBeanException, NotFoundException, InvalidParameterException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listPoliciesByApplication(" + application + "," + pageSize + ")");

        if ((application == null) || ((application.length() == 0) || WILDCARD.equals(application))) {
            throw new InvalidParameterException(SecurityLogger.getInvalidApplicationName());
        }

        int wildcard = indexOf(application, WILDCARD, 0);
        boolean hasWildCards = (wildcard >= 0);

        if (hasWildCards && (wildcard != (application.length() - 1))) {
            throw new InvalidParameterException(SecurityLogger.getInvalidApplicationSearchName());
        }

        // Example: "app" gives "type=*, application=app"; without a wildcard the pattern gets a
        // trailing "*" and ResourceCursorFilter then requires the application value to equal the
        // unescaped name, so "app" does not match "apple".
        String searchId = TYPE_ID + WILDCARD + APP_SEARCH_ID + application;
        return putCursor(manager.listResources(pageSize,
                (hasWildCards ?
                        new WildcardCursorFilter(searchId) :
                        new ResourceCursorFilter(searchId + WILDCARD, APP_RESOURCE_KEY, unescapeChars(application)))));
    }

    /**
     * Finds search in source from start, skipping matches whose first character is escaped. For
     * "a\*b*" and "*", the star at index 2 follows a backslash, so the search resumes at 3 and
     * returns 4; -1 means no unescaped match.
     */
    private static int indexOf(String source, String search, int start) {
        int rval = source.indexOf(search, start);

        while ((rval >= 0) && isEscapedCharAt(source, rval)) {
            rval = source.indexOf(search, rval + 1);
        }

        return rval;
    }

    /**
     * True when the character before pos is an escape character that is not itself escaped, so
     * parity decides: in "a\\*" the star at 3 is not escaped because the backslash at 2 is escaped
     * by the one at 1. Recursion depth grows with the run of backslashes.
     */
    private static boolean isEscapedCharAt(String source, int pos) {
        return ((--pos >= 0) && (source.charAt(pos) == ESCAPE_CHAR) &&
                !isEscapedCharAt(source, pos));
    }

    /**
     * Removes each escape character and keeps the character after it literally; a lone escape at
     * the end is dropped. "a\,b" becomes "a,b", "a\\b" becomes "a\b", "ab\" becomes "ab", and null
     * or text without escapes is returned unchanged.
     */
    public static String unescapeChars(String source) {
        String rval = source;

        if (source != null) {
            if (source.indexOf(ESCAPE_CHAR) >= 0) {
                // characters are shifted left in place, starting at the first escape character
                int start = -1;
                char[] buffer = source.toCharArray();

                for (int i = 0; i < buffer.length; i++) {
                    if (buffer[i] == ESCAPE_CHAR) {
                        // start marks the write position, set at the first escape; the characters
                        // before it are already correct.
                        if (start == -1) start = i;
                        // Skips the escape and copies the escaped character, even if it is another
                        // escape; the loop's own increment then moves past it.
                        if (++i < buffer.length) buffer[start++] = buffer[i];
                    } else if (start >= 0) {
                        buffer[start++] = buffer[i];
                    }
                }

                // start ends as the length of the compacted text, so the tail left over from
                // shifting is cut off.
                if (start >= 0) rval = new String(buffer, 0, start);
            }
        }

        return rval;
    }

    /**
     * Lists policies of one component in an application. The component follows the same rules as
     * the application name in listPoliciesByApplication, and component type and application must
     * be non-empty. The type picks the id tag and key: EJB gives <ejb> and module, WebApp gives
     * <url> and contextPath, WebService gives <webservices> and contextPath, Connector gives <eis>
     * and module; any other type is rejected.
     */
    public String listPoliciesByComponent(String component, String componentType,
            String application, int pageSize) throws MBeanException, NotFoundException, InvalidParameterException {
        init();
        if (log.isDebugEnabled())
            log.debug(new StringBuffer().append(LOG_PREFIX + "listPoliciesByComponent(" )
            .append( component ).append(",")
            .append( componentType ).append( "," )
            .append( application ).append(",")
            .append( pageSize ).append(")").toString());

        if ((component == null) ||
                ((component.length() == 0) ||
                        WILDCARD.equals(component))) {
            throw new InvalidParameterException(SecurityLogger.getInvalidComponentName());
        }


        int wildcard = indexOf(component, WILDCARD, 0);
        boolean hasWildCards = (wildcard >= 0);

        if (hasWildCards && (wildcard != (component.length() - 1))) {
            throw new InvalidParameterException(SecurityLogger.getInvalidComponentSearchName());
        }

        if ((componentType == null) || (componentType.length() == 0)) {
            throw new InvalidParameterException(SecurityLogger.getNoComponentType());
        }

        if ((application == null) ||
                (application.length() == 0)) {
            throw new InvalidParameterException(SecurityLogger.getInvalidApplicationName());
        }

        String searchId = TYPE_ID;
        String componentKey = null;
        boolean isCaseInsensitive = false;


        if (componentType.equals(EJB_COMPONENT)) {
            searchId += "<ejb>";
            componentKey = MODULE_RESOURCE_KEY;
        } else if (componentType.equals(WEBAPP_COMPONENT)) {
            searchId += "<url>";
            componentKey = CONTEXT_RESOURCE_KEY;
            isCaseInsensitive = legacyInfo.getWebAppFilesCaseInsensitive();
        } else if (componentType.equals(WEBSERVICE_COMPONENT)) {
            searchId += "<webservices>";
            componentKey = CONTEXT_RESOURCE_KEY;
        } else if (componentType.equals(CONNECTOR_COMPONENT)) {
            searchId += "<eis>";
            componentKey = MODULE_RESOURCE_KEY;
        } else {
            throw new InvalidParameterException(SecurityLogger.getInvalidComponentType(componentType));
        }

        searchId += (APP_SEARCH_ID + application);

        String comp = component;

        // Only the component is lowercased, and only for WebApp when the configuration marks web
        // application files as case-insensitive; the application name stays as given.
        if (isCaseInsensitive)
        comp = component.toLowerCase();

        // Example: component "m1", type "EJB" and application "app" give "type=<ejb>,
        // application=app, module=m1"; the exact-match filter then checks that module=m1 is a
        // whole value.
        searchId += KEY_SEPARATOR + componentKey + "=" + comp;

        return putCursor(manager.listResources(pageSize,
                (hasWildCards ?
                        new WildcardCursorFilter(searchId) :
                        new ResourceCursorFilter(searchId + WILDCARD,
                                componentKey,
                                unescapeChars(comp)))));
    }

    /**
     * Lists direct children of resourceId: ids that start with resourceId plus ", " and contain no
     * further unescaped ", " after that prefix. For parent "type=<url>, application=a",
     * "type=<url>, application=a, contextPath=/c" qualifies but "type=<url>, application=a,
     * contextPath=/c, uri=/u" does not.
     */
    public String listChildPolicies(String resourceId, int pageSize)
            throws MBeanException, NotFoundException, InvalidParameterException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listChildPolicies(" + resourceId + "," + pageSize + ")");

        final String childIdStart = resourceId + KEY_SEPARATOR;

        return putCursor(manager.listResources(pageSize,
                new StartsWithCursorFilter(childIdStart) {
                        public boolean isValidResource(String resourceId) {
                        boolean rval = super.isValidResource(resourceId);

                        return rval ?
                                (indexOf(resourceId, KEY_SEPARATOR, childIdStart.length() + 1) < 0) :
                                rval;
                    }
            }));
    }

    /**
     * Lists policies that extend resourceId only by the repeating field of its resource type. The
     * id is split into key/value pairs, the type's ResourceIdInfo gives the index of the repeating
     * field, and that field's key name becomes part of the prefix; a type without such a field
     * returns null instead of a handle.
     */
    public String listRepeatingActionsPolicies(String resourceId, int pageSize)
            throws MBeanException, NotFoundException, InvalidParameterException {
        init();
        if (log.isDebugEnabled()) {
            log.debug(LOG_PREFIX + "listRepeatingActionsPolicies(" + resourceId + "," + pageSize + ")");
        }

        Map nameValuePairs = ResourceUtils.getMapFromResourceId(resourceId);
        ResourceIdInfo resourceIdInfo = ResourceUtils.getResourceIdInfo((String) nameValuePairs.get(RESOURCE_TYPE));
        int actionIndex = resourceIdInfo.getSelfDescribingResource().getRepeatingFieldIndex();

        if (actionIndex == -1) return null;
        final String actionKey = resourceIdInfo.getKeyNames()[actionIndex];

        // An id that already names the repeating field has no such children, so the search fails
        // with NotFoundException like an empty result.
        if (nameValuePairs.containsKey(actionKey)) {
            throw new NotFoundException(SecurityLogger.getDefAuthImplNoSearchResults());
        }

            // With repeating key K the prefix is resourceId + ", K="; the filter below drops ids
            // where the key name appears again after the prefix.
            final String childIdStart = resourceId + KEY_SEPARATOR + actionKey + "=";

        return putCursor(manager.listResources(pageSize,
                new StartsWithCursorFilter(childIdStart) {
                public boolean isValidResource(String resourceId) {
                    boolean rval = super.isValidResource(resourceId);

                    return rval ? (indexOf(resourceId, actionKey, childIdStart.length() + 1) < 0) : rval;
                    }
            }));
    }

    /**
     * Returns the properties of the policy whose id equals resourceId, or null when none matches;
     * a null id is compared as the empty string. The cursor is closed here and never registered,
     * so no handle is created, and NotFoundException from the manager is only logged.
     */
    public Properties getPolicy(String resourceId) throws MBeanException, InvalidParameterException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getPolicy(" + resourceId + ")");

        final String resId = (resourceId != null) ? resourceId : "";

        Properties rval = null;

        try {
            Cursor cursor = manager.listResources(1, new CursorFilter()  {
                                        public boolean isValidResource(String resourceId) {
                        String temp = (resourceId != null) ? resourceId : "";
                            return resId.equals(temp);
                        }
                    });

            if ((cursor != null) && cursor.haveCurrent()) {
                  rval = cursor.getCurrentProperties();
            }

            if (cursor != null) cursor.close();
        } catch (NotFoundException nfe) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "getPolicy error: " + nfe.getMessage());
        }

        return rval;
    }

    public String listAllPolicies() throws NotFoundException, MBeanException {
        return listAllPolicies(true);
    }


    public String listAllPoliciesAsString() throws NotFoundException, MBeanException {
        return listAllPolicies(false);
    }

    /**
     * Lists XACML policies straight from the store, not the legacy resources the manager lists.
     * All policies are read up front, the cursor walks that set's iterator, and asObject is handed
     * to CursorImpl. Store read failures become NotFoundException with the cause nested, and
     * putCursor rejects the cursor if it reports no current element.
     */
    private String listAllPolicies(final boolean asObject) throws NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listAllPolicies()");

        Set policies = null;

        try {
            policies = store.readAllPolicies();
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(use));

            throw new NotFoundException(use);
        }

        final Iterator it = (policies != null) ? policies.iterator() : null;

        return putCursor(new CursorImpl(ui.getNext(), asObject) {
            // One-element lookahead: the inherited next field holds a fetched but unreturned
            // element, and search() refills it from the iterator only when it is empty.
            public boolean hasNext() {
                return (next != null) || search();
            }

            // Returns the pending element or fetches one, then clears next so each policy is
            // handed out once; an exhausted iterator gives InvalidCursorException.
            public CursorElement next() throws InvalidCursorException {
                if (next == null) {
                    search();

                    if (next == null)
                        throw new InvalidCursorException(SecurityLogger.getDefAuthImplNoSearchResults());
                }

                CursorElement rval = next;

                next = null;
                return rval;
        }

        // Wraps the iterator's next policy in a CursorElement and reports whether one was
        // available; a null set gives a null iterator, which behaves as empty.
        private boolean search() {
                if ((it != null) && (it.hasNext())) {
                    Policy policy = (Policy)it.next();

                    next = new CursorElement(policy, 0, false);
                return true;
                } else {
                    return false;
                }
            }
        });
    }

    public String listAllPolicySets() throws NotFoundException, MBeanException {
        return listAllPolicySets(true);
    }

    public String listAllPolicySetsAsString() throws NotFoundException, MBeanException {
        return listAllPolicySets(false);
    }

    /**
     * Same as listAllPolicies(boolean) but over the store's policy sets.
     */
    private String listAllPolicySets(final boolean asObject) throws NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listAllPolicySets()");

        Set policySets = null;

        try {
            policySets = store.readAllPolicySets();
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(use));

            throw new NotFoundException(use);
        }

        final Iterator it = (policySets != null) ? policySets.iterator() : null;

        // Same lookahead cursor as the policy listing, yielding PolicySet elements.
        return putCursor(new CursorImpl(ui.getNext(), asObject) {
            public boolean hasNext() {
                return (next != null) || search();
            }

            public CursorElement next() throws InvalidCursorException {
                if (next == null) {
                    search();

                    if (next == null)
                        throw new InvalidCursorException(SecurityLogger.getDefAuthImplNoSearchResults());
                }

                CursorElement rval = next;

                next = null;
                return rval;
            }

            private boolean search() {
                if ((it != null) && (it.hasNext())) {
                    PolicySet policySet = (PolicySet) it.next();

                    next = new CursorElement(policySet, 0, false);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The text comes from Policy.toString; lookup and errors are those of readPolicy.
     */
    public String readPolicyAsString(String id, String version) throws NotFoundException, MBeanException {
        return readPolicy(id, version).toString();
    }

    /**
     * Reads one XACML policy by id and version. The id text is turned into a URI, and its
     * java.net.URISyntaxException is rewrapped as the XACML URISyntaxException so one handler
     * covers both; a null result and every store or parse failure reach the caller as
     * NotFoundException.
     */
    public Policy readPolicy(String id, String version) throws NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "readPolicy(" + id + ", " + version + ")");

        try {
            Policy rval = null;

            try {
                rval = store.readPolicy(new URI(id), version);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            // The store reports a missing policy as null; this NotFoundException is not caught by
            // the handlers below, which catch other types.
            if (rval == null) {
                throw new NotFoundException("Policy: " + id + ", version: " + version +
                        " not found");
            }

            return rval;

        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new NotFoundException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        }
    }

    public String readPolicySetAsString(String id, String version) throws NotFoundException, MBeanException {
        return readPolicySet(id, version).toString();
    }

    public PolicySet readPolicySet(String id, String version) throws NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "readPolicySet(" + id + ", " + version + ")");

        try {
            PolicySet rval = null;

            try {
                rval = store.readPolicySet(new URI(id), version);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            if (rval == null) {
                throw new NotFoundException("Policy set: " + id + ", version: " + version +
                        " not found");
            }

            return rval;

        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new NotFoundException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        }
    }

    /**
     * Parses the XML with the registry and a fresh DocumentBuilderFactory, then defers to
     * addPolicy(Policy); parse failures become CreateException, and AlreadyExistsException from
     * the overload passes through.
     */
    public void addPolicy(String policyText) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicy()");

        try {
            addPolicy(PolicyUtils.readPolicy(aRegistry, policyText, jaxpService.newDocumentBuilderFactory()));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        }
    }

    /**
     * Adds a new XACML policy. Order: modification check, duplicate check, evaluator build, store
     * write, so a policy rejected by any earlier step is never written.
     */
    public void addPolicy(Policy policy) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicy()");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "addPolicy: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }
        try {
            // The duplicate test asks about the id and version pair together.
            if (store.hasPolicy(policy.getId(), policy.getVersion()))
                throw new AlreadyExistsException("Policy with matching ID and version " +
                        "already exists in store");

            // The returned evaluator is not used; the call rejects a policy the decision point
            // cannot plan, through EvaluationPlanException, before anything is stored.
            pdp.getEvaluator(policy);
            store.addPolicy(policy);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Parses the text and defers to addPolicy(Policy, String); the status name is checked only
     * after parsing.
     */
    public void addPolicy(String policyText, String status) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicy()");

        try {
            addPolicy(PolicyUtils.readPolicy(aRegistry, policyText, jaxpService.newDocumentBuilderFactory()), status);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        }
    }

    // maps the evaluation status name to the store's numeric status code
    private int parseStatus(String status) throws MBeanException {
        // Names are matched case-sensitively; "Entitlement" is not accepted here even though
        // parseStatus(int) reports 3 under that name, and null or any other text ends as
        // MBeanException, which the callers let propagate.
        try {
            if ("Active".equals(status)) return 0;
            if ("ByReference".equals(status)) return 1;
            if ("Inactive".equals(status)) return 2;
            throw new DocumentParseException("Invalid evaluation status: " + status);
        } catch (DocumentParseException e) {
            throw new MBeanException(e);
        }
    }

    // maps the store's numeric status code to the evaluation status name
    private String parseStatus(int status) throws MBeanException {
        // Inverse of parseStatus(String), plus code 3, which the store holds for children added by
        // the XACML import; any other code, such as 4, becomes MBeanException.
        try {
            switch (status) {
                case 0 : return "Active";
                case 1 : return "ByReference";
                case 2 : return "Inactive";
                case 3 : return "Entitlement";
                default : throw new DocumentParseException("Invalid evaluation status: " + status);
            }
        } catch (DocumentParseException e) {
            throw new MBeanException(e);
        }
    }

    /**
     * Like addPolicy(Policy) but stores the given status; parseStatus runs as an argument of
     * store.addPolicy, after the duplicate check and evaluator build, so a bad status name fails
     * with MBeanException and stores nothing.
     */
    public void addPolicy(Policy policy, String status) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicy()");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "addPolicy: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }
        try {
            if (store.hasPolicy(policy.getId(), policy.getVersion()))
                throw new AlreadyExistsException("Policy with matching ID and version " +
                        "already exists in store");

            pdp.getEvaluator(policy);
            store.addPolicy(policy, parseStatus(status));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Parses and defers to addPolicySet(PolicySet); that overload already converts store failures,
     * so only parse errors are handled here.
     */
    public void addPolicySet(String policySetText) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicySet()");

        try {
            addPolicySet(PolicyUtils.readPolicySet(aRegistry, policySetText, jaxpService.newDocumentBuilderFactory()));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        }
    }

    /**
     * Adds a new policy set in the same order as addPolicy(Policy): modification check, duplicate
     * check on id and version, evaluator build as validation, then the store write.
     */
    public void addPolicySet(PolicySet policySet) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicySet()");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "addPolicySet: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            if (store.hasPolicySet(policySet.getId(), policySet.getVersion()))
                throw new AlreadyExistsException("Policy set with matching ID and version " +
                        "already exists in store");

            pdp.getEvaluator(policySet);
            store.addPolicySet(policySet);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Text form of addPolicySet(PolicySet, String).
     */
    public void addPolicySet(String policySetText, String status) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicySet()");


        try {
            addPolicySet(PolicyUtils.readPolicySet(aRegistry, policySetText, jaxpService.newDocumentBuilderFactory()), status);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        }
    }

    /**
     * Adds a policy set with an explicit status name, converted by parseStatus only once
     * validation has passed.
     */
    public void addPolicySet(PolicySet policySet, String status) throws CreateException,
            AlreadyExistsException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "addPolicySet()");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "addPolicySet: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            if (store.hasPolicySet(policySet.getId(), policySet.getVersion()))
                throw new AlreadyExistsException("Policy with matching ID and version " +
                        "already exists in store");

            pdp.getEvaluator(policySet);
            store.addPolicySet(policySet, parseStatus(status));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Parses the text and defers to modifyPolicy(Policy); NotFoundException for an absent policy
     * passes through.
     */
    public void modifyPolicy(String policyText) throws CreateException,
            NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicy()");

        try {
            modifyPolicy(PolicyUtils.readPolicy(aRegistry, policyText, jaxpService.newDocumentBuilderFactory()));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        }
    }

    /**
     * Replaces an existing policy with the same id and version; unlike addPolicy it requires the
     * pair to be present and throws NotFoundException otherwise. The new content is validated by
     * building an evaluator before setPolicy writes it.
     */
    public void modifyPolicy(Policy policy) throws CreateException,
            NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicy()");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "modifyPolicy: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            if (!store.hasPolicy(policy.getId(), policy.getVersion()))
                throw new NotFoundException("Policy with matching ID and version " +
                        "not yet present in store");

            pdp.getEvaluator(policy);
            store.setPolicy(policy);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Text form of modifyPolicy(Policy, String).
     */
    public void modifyPolicy(String policyText, String status) throws CreateException,
            NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicy()");

        try {
            modifyPolicy(PolicyUtils.readPolicy(aRegistry, policyText, jaxpService.newDocumentBuilderFactory()), status);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        }
    }

    /**
     * Replaces an existing policy and sets its status in the same store call; the status name is
     * converted after validation.
     */
    public void modifyPolicy(Policy policy, String status) throws CreateException,
            NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicy()");

        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "modifyPolicy: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }
        try {
            if (!store.hasPolicy(policy.getId(), policy.getVersion()))
                throw new NotFoundException("Policy with matching ID and version " +
                        "not yet present in store");

            pdp.getEvaluator(policy);
            store.setPolicy(policy, parseStatus(status));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Parses the policy set text and defers to modifyPolicySet(PolicySet).
     */
    public void modifyPolicySet(String policySetText) throws CreateException,
            NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicySet()");

        try {
            modifyPolicySet(PolicyUtils.readPolicySet(aRegistry, policySetText, jaxpService.newDocumentBuilderFactory()));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        }
    }

    /**
     * Replaces an existing policy set with matching id and version after the same validation as
     * addPolicySet.
     */
    public void modifyPolicySet(PolicySet policySet) throws CreateException,
            NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicySet()");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "modifyPolicySet: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            if (!store.hasPolicySet(policySet.getId(), policySet.getVersion()))
                throw new NotFoundException("Policy set with matching ID and version " +
                        "not yet present in store");

            pdp.getEvaluator(policySet);
            store.setPolicySet(policySet);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Text form of modifyPolicySet(PolicySet, String).
     */
    public void modifyPolicySet(String policySetText, String status) throws CreateException,
            NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicySet()");

        try {
            modifyPolicySet(PolicyUtils.readPolicySet(aRegistry, policySetText, jaxpService.newDocumentBuilderFactory()), status);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        }
    }

    /**
     * Replaces an existing policy set and its status together, after the modification, presence
     * and evaluator checks.
     */
    public void modifyPolicySet(PolicySet policySet, String status)
            throws CreateException, NotFoundException, MBeanException {

        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicySet()");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "modifyPolicySet: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            if (!store.hasPolicySet(policySet.getId(), policySet.getVersion()))
                throw new NotFoundException("Policy set with matching ID and version " +
                        "not yet present in store");

            pdp.getEvaluator(policySet);
            store.setPolicySet(policySet, parseStatus(status));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (EvaluationPlanException epe) {
            if (log.isDebugEnabled())
                log.debug("EvaluationPlanException: " + getTrace(epe));

            throw new CreateException(epe);
        }
    }

    /**
     * Changes only the status of an existing policy; the content is not re-validated, and the id
     * must parse as a URI. Parse, store and URI failures become CreateException, a missing pair
     * NotFoundException, and an unknown status name MBeanException.
     */
    public void modifyPolicyStatus(String id, String version,
            String status) throws CreateException, NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicyStatus(" + id + ", " +
                    version + ", " + status + ")");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "modifyPolicyStatus: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            URI uri = null;

            try {
                uri = new URI(id);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            if (!store.hasPolicy(uri, version))
                throw new NotFoundException("Policy with matching ID and version " +
                        "not yet present in store");

            store.setPolicyStatus(uri, version, parseStatus(status));
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new CreateException(dpe);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        }
    }

    /**
     * Reads the stored status code and names it through parseStatus(int); a policy imported from
     * XACML with code 3 reports "Entitlement". Failures other than MBeanException surface as
     * NotFoundException.
     */
    public String getPolicyStatus(String id, String version)
            throws NotFoundException, MBeanException {

        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getPolicyStatus(" + id + ", " + version + ")");

        try {
            URI uri = null;

            try {
                uri = new URI(id);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            if (!store.hasPolicy(uri, version))
                throw new NotFoundException("Policy with matching ID and version " +
                        "not yet present in store");

            return parseStatus(store.getPolicyStatus(uri, version));
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new NotFoundException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        }
    }

    /**
     * Policy-set counterpart of modifyPolicyStatus, checking hasPolicySet before setting the
     * status.
     */
    public void modifyPolicySetStatus(String id, String version,
            String status) throws CreateException, NotFoundException, MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "modifyPolicySetStatus(" + id + ", " +
                    version + ", " + status + ")");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "modifyPolicySetStatus: Admin Server Unavailable");

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            URI uri = null;

            try {
                uri = new URI(id);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            if (!store.hasPolicySet(uri, version))
                throw new NotFoundException("Policy set with matching ID and version " +
                        "not yet present in store");

            store.setPolicySetStatus(uri, version, parseStatus(status));
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new CreateException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new CreateException(pse);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        }
    }

    /**
     * Policy-set counterpart of getPolicyStatus.
     */
    public String getPolicySetStatus(String id, String version)
            throws NotFoundException, MBeanException {

        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getPolicySetStatus(" + id + ", " + version + ")");

        try {
            URI uri = null;

            try {
                uri = new URI(id);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            if (!store.hasPolicySet(uri, version))
                throw new NotFoundException("Policy set with matching ID and version " +
                        "not yet present in store");

            return parseStatus(store.getPolicySetStatus(uri, version));
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new NotFoundException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        }
    }

    /**
     * Deletes one version of a policy. RemoveException is raised only when modifications are
     * unsupported; a bad id, a missing pair and store failures all surface as NotFoundException.
     */
    public void deletePolicy(String id, String version) throws NotFoundException,
            RemoveException, MBeanException {

        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "deletePolicy(" + id + ", " + version + ")");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "deletePolicy: Admin Server Unavailable");

            throw new RemoveException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            URI uri = null;

            try {
                uri = new URI(id);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            if (!store.hasPolicy(uri, version))
                throw new NotFoundException("Policy with matching ID and version " +
                        "not yet present in store");

            store.deletePolicy(uri, version);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new NotFoundException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        }
    }

    /**
     * Policy-set counterpart of deletePolicy.
     */
    public void deletePolicySet(String id, String version) throws NotFoundException,
            RemoveException, MBeanException {

        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "deletePolicySet(" + id + ", " + version + ")");


        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "deletePolicySet: Admin Server Unavailable");

            throw new RemoveException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            URI uri = null;

            try {
                uri = new URI(id);
            } catch (java.net.URISyntaxException use) {
                throw new URISyntaxException(use);
            }

            if (!store.hasPolicySet(uri, version))
                throw new NotFoundException("Policy set with matching ID and version " +
                        "not yet present in store");

            store.deletePolicySet(uri, version);
        } catch (URISyntaxException use) {
            if (log.isDebugEnabled())
                log.debug("URISyntaxException: " + getTrace(use));

            throw new NotFoundException(use);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug("PolicyStoreException: " + getTrace(pse));

            throw new NotFoundException(pse);
        } catch (DocumentParseException dpe) {
            if (log.isDebugEnabled())
                log.debug("DocumentParseException: " + getTrace(dpe));

            throw new NotFoundException(dpe);
        }
    }

    /**
     * Writes an audit event for a legacy policy change when an auditor exists and auditing is on.
     * The current identity's Subject is attached, or null when there is no identity, and a
     * non-null exception is recorded as the failure cause.
     */
    private void audit(AuditSeverity severity, String eventType,
            String resourceId, String resourcePolicyText, Exception ex) {

        // Asked even when auditing is disabled; identityService is set by init().
        Identity identity = this.identityService.getCurrentIdentity();

        Subject subject = (identity == null) ? null : identity.getSubject();

        if ((auditor != null) &&
                auditor.isAuditEnabled()) {
            AuditPolicyEventImpl event = new AuditPolicyEventImpl(severity, eventType, resourceId,
                    resourcePolicyText, subject);

            if (ex != null) event.setFailureException(ex);

            auditor.writeEvent(event);
        }
    }

    /**
     * Public import entry point: runs init(), then the File overload; parse, URI, store and create
     * failures are collected as ErrorCollectionException, while InvalidParameterException for a
     * bad format or file passes through.
     */
    public void importData(String format, String dataFile,
            Properties mapData) throws MBeanException, InvalidParameterException, ErrorCollectionException {

        init();
        try {
            importData(format, new File(dataFile), mapData);
        } catch (DocumentParseException dpe) {
            throw new ErrorCollectionException(dpe);
        } catch (URISyntaxException use) {
            throw new ErrorCollectionException(use);
        } catch (PolicyStoreException pse) {
            throw new ErrorCollectionException(pse);
        } catch (CreateException ce) {
            throw new ErrorCollectionException(ce);
        }
    }

    /**
     * Imports one file. The format must be listed in importFormats and the file must be a
     * readable, non-empty regular file; "DefaultAtz" then reads LDIF-style entries and "XACML"
     * reads a single wrapping policy set as written by exportData.
     */
    private void importData(String format, File dataFile, Properties mapData)
            throws DocumentParseException, URISyntaxException, PolicyStoreException,
            CreateException, InvalidParameterException {
        if ((format == null) || !importFormats.contains(format))
            throw new InvalidParameterException(SecurityLogger.getInvalidFormat(format));

        // A directory gets the same unable-to-read message as a missing, unreadable or empty file.
        if (dataFile.isDirectory() || !dataFile.canRead() || (dataFile.length() == 0))
            throw new InvalidParameterException(SecurityLogger.getUnableToReadFile(dataFile.getAbsolutePath()));

        try {
            if ("DefaultAtz".equals(format)) {

                boolean entryFound = false;

                BufferedReader reader = new BufferedReader(new FileReader(dataFile));
                try {
                    Map<String, Collection<String>> entryMap;

                    // parseEntry returns null at the end of input or at an empty entry, which ends
                    // the loop.
                    while ((entryMap = parseEntry(reader)) != null) {

                        entryFound = true;

                        Collection<String> objectClasses = entryMap.get("objectclass");

                        if (objectClasses != null) {

                            // An EResource entry is imported only with exactly one cn and one
                            // EExpr; entries with none or several of either are skipped without a
                            // message.
                            if (objectClasses.contains("EResource")) {
                                Collection<String> cn     = entryMap.get("cn");
                                Collection<String> exprValues = entryMap.get("EExpr");

                                if ((cn != null) && (cn.size() == 1) &&
                                        (exprValues != null) && (exprValues.size() == 1)) {
                                    String res = escaper.unescapeString(cn.iterator().next());
                                    // The EExpr value is Base64 of the expression's persistent
                                    // form, as generateEntitlementEntry writes it; it is decoded,
                                    // parsed and rendered back as expression text, and a null
                                    // parse result is stored as an empty expression.
                                    String pExpr = uuDecode(exprValues.iterator().next());

                                    if (log.isDebugEnabled())
                                        log.debug("PExpr: " + pExpr);

                                    Expression expr = Parser.parsePersistantForm(pExpr);

                                    String ldifExpr = (expr != null) ? expr.toString() : "";

                                    if (log.isDebugEnabled())
                                        log.debug("Res: " + res + " Expr: " + ldifExpr);

                                    String collectionName = null;
                                    Collection<String> collection = entryMap.get("wlsCollectionName");

                                    if ((collection != null) && (collection.size() == 1)) {
                                        collectionName = escaper.unescapeString(collection.iterator().next());
                                    }

                                    // fromDeployer is true only for a single wlsCreatorInfo value
                                    // of exactly "deploy", the value exportData writes for
                                    // policies whose SourceData is "Deployment".
                                    boolean fromDeployer =  false;
                                    collection = entryMap.get("wlsCreatorInfo");
                                    if ((collection != null) && (collection.size() == 1))
                                        fromDeployer = "deploy".equals(collection.iterator().next());

                                    boolean replace = false;

                                    // replace is passed as false; a ConflictException for this
                                    // resource is logged as a duplicate entry and the loop moves
                                    // on to the next entry.
                                    try {
                                        manager.setPolicyImport(res, ldifExpr, fromDeployer, collectionName, replace);
                                    } catch ( ConflictException e) {
                                        SecurityLogger.logDuplicateLDAPEntryForProvider(
                                                log,
                                                "XACMLAuthorizer",
                                                res ) ;
                                    }
                                }
                            } else if (objectClasses.contains("wlsPolicyCollectionInfo")) {
                                // A collection-info entry needs exactly one wlsCollectionName;
                                // version and timestamp default to empty strings when absent or
                                // repeated.
                                Collection<String> collection = entryMap.get("wlsCollectionName");

                                if ((collection != null) && (collection.size() == 1)) {
                                    String collectionName = escaper.unescapeString(collection.iterator().next());
                                    String version   = "";
                                    String timestamp = "";

                                    collection = entryMap.get("wlsCollectionVersion");

                                    if ((collection != null) && (collection.size() == 1)) {
                                        version = collection.iterator().next();
                                    }

                                    collection = entryMap.get("wlsCollectionTimestamp");

                                    if ((collection != null) && (collection.size() == 1)) {
                                        timestamp = collection.iterator().next();
                                    }

                                    boolean replace = false;

                                    if (replace) {
                                        manager.createPolicyCollectionInfo(collectionName, version, timestamp);
                                    } else {
                                        // An existing collection with the same name is kept and a
                                        // duplicate entry is logged; only unknown names are
                                        // created.
                                        StoredPolicyCollectionInfo info = manager.getPolicyCollectionInfo(collectionName);
                                        if ( info == null ) {
                                            manager.createPolicyCollectionInfo(collectionName, version, timestamp);
                                        } else {
                                            if ( log.isDebugEnabled() ) {
                                                log.debug(collectionName + " policy collection not imported" ) ;
                                            }
                                            SecurityLogger.logDuplicateLDAPEntryForProvider(
                                                    log,
                                                    "XACMLAuthorizer",
                                                    collectionName) ;
                                        }
                                    }
                                }
                             }
                        }
                    }

                    // entryFound is set by any parsed entry, whatever its objectclass, so a file
                    // holding only skipped entries still counts as read.
                    if (!entryFound) {
                        throw new InvalidParameterException(SecurityLogger.getUnableToReadFile(dataFile.getAbsolutePath()));
                    }
                } finally {
                    reader.close();
                }
            } else if ("XACML".equals(format)) {
                // The XACML branch expects the shape exportData writes: a policy set with id
                // SET_ID and the deny-overrides algorithm; anything else is rejected with
                // InvalidParameterException before the store is touched.
                FileInputStream istream = new FileInputStream(dataFile);
                try {
                    PolicySet policySet = PolicyUtils.readPolicySet(aRegistry, istream, jaxpService.newDocumentBuilderFactory());

                    if (!SET_ID.equals(policySet.getId().toString()))
                        throw new InvalidParameterException("Illegal import policy set");

                    if (!DENY_OVERRIDES.equals(policySet.getCombiningAlgId().toString()))
                        throw new InvalidParameterException("Illegal import policy set combining algorithm");

                    // Children can be policies or policy sets; any other element kind falls
                    // through both instanceof tests and is ignored.
                    List policies = policySet.getPoliciesPolicySetsAndReferences();

                    if (policies != null) {

                        // When the store also keeps metadata and entitlement information, each
                        // child is added with status 3, which parseStatus(int) reports as
                        // "Entitlement", together with the metadata read from the set's
                        // description under the child's id string; an id with no metadata entry
                        // passes null.
                        if ((store instanceof MetaDataPolicyStore) &&
                                (store instanceof EntitlementAwarePolicyStore)) {
                            MetaDataPolicyStore atzStore = (MetaDataPolicyStore) store;
                            Map metaDataMap = MetaDataXMLDescription.readAuthorizerDescription(manager, policySet.getDescription(), jaxpService.newDocumentBuilderFactory());

                            Iterator it = policies.iterator();
                            while (it.hasNext()) {
                                try {
                                Object next = it.next();
                                if (next instanceof Policy) {
                                    Policy next_policy = (Policy) next;
                                        // Children whose id and version are already stored are
                                        // skipped, so importing the same file again adds nothing.
                                        if (!atzStore.hasPolicy(next_policy.getId(), next_policy.getVersion())) {
                                            atzStore.addPolicy(next_policy, 3,
                                                    (PolicyMetaData) metaDataMap.get(next_policy.getId().toString()));
                                        }
                                } else if (next instanceof PolicySet) {
                                    PolicySet next_policySet = (PolicySet) next;
                                        if (!atzStore.hasPolicySet(next_policySet.getId(), next_policySet.getVersion())) {
                                            atzStore.addPolicySet(next_policySet, 3,
                                                    (PolicyMetaData) metaDataMap.get(next_policySet.getId().toString()));
                                        }
                                    }
                                } catch ( ConcurrentModificationException e ) {
                                    // skip entries modified concurrently
                                }
                            }
                        } else {
                            // Other stores receive the children without status or metadata, again
                            // skipping id and version pairs already present.
                            Iterator it = policies.iterator();
                            while (it.hasNext()) {
                                try {
                                Object next = it.next();
                                if (next instanceof Policy) {
                                    Policy next_policy = (Policy) next;
                                        if (!store.hasPolicy(next_policy.getId(), next_policy.getVersion())) {
                                        store.addPolicy(next_policy);
                                    }
                                } else if (next instanceof PolicySet) {
                                    PolicySet next_policySet = (PolicySet) next;
                                        if (!store.hasPolicySet(next_policySet.getId(), next_policySet.getVersion())) {
                                        store.setPolicySet(next_policySet);
                                    }
                                }
                                } catch ( ConcurrentModificationException e ) {
                                    // skip entries modified concurrently
                                }
                            }
                        }
                    }
                } finally {
                    istream.close();
                }
            }
        } catch (IOException ioe) {
            // Reader and stream IOExceptions, including a file that cannot be opened, leave as the
            // XACML library's IOException.
            throw new com.bea.security.xacml.IOException(ioe);
        }
    }

    /**
     * Reads one entry: "attribute: value" lines up to the next empty line or the end of input.
     * Returns null when nothing usable was read, and the caller treats that as the end of input.
     * An empty line at the start of the file, or two empty lines in a row, therefore ends the
     * import there. A line without ':' is skipped.
     */
    private Map<String, Collection<String>> parseEntry(BufferedReader reader)
        throws com.bea.security.xacml.IOException {
        Map<String, Collection<String>> map = new HashMap<String, Collection<String>>();

        try {

            String line;

            // An empty line ends the entry; null from readLine ends the input.
            while (((line  = reader.readLine()) != null) &&
                    (line.length() > 0)) {
                int sep = line.indexOf(':');
                if (sep < 0)
                    continue;
                String attr = line.substring(0, sep);

                // A double colon marks a Base64 value as in LDIF; sep moves past the second colon
                // so the value starts after it, but decoding is left to the caller, so "EExpr::
                // <data>" yields key "EExpr" and value "<data>".
                if ((line.length() > sep + 1) && (line.charAt(sep + 1) == ':')) {
                    /*
                     * Base64 attr encoding
                     */
                    sep++;
                }

                String value = line.substring(sep + 1);

                // Empty values such as "ou:" are dropped; values are trimmed, and repeated
                // attributes collect in file order under the case-sensitive text before the colon,
                // so "objectClass" would not match the "objectclass" lookups in importData.
                if ((value != null) && (value.length() > 0)) {

                    Collection<String> values = map.get(attr);
                    if (values == null) {
                        values = new ArrayList<String>();
                        map.put(attr, values);
                    }

                    values.add(value.trim());

                }
            }
        } catch (IOException ioe) {
            throw new com.bea.security.xacml.IOException(ioe);
        }

        return (map.isEmpty() ? null : map);
    }

    public void exportData(String format, String dataFile, Properties mapData)
            throws MBeanException, InvalidParameterException, ErrorCollectionException {

        init();
        if ((format == null) || !exportFormats.contains(format))
            throw new InvalidParameterException(SecurityLogger.getInvalidFormat(format));

        try {
            try {
                // FileOutputStream creates or truncates the file before any policy is read.
                FileOutputStream ostream = new FileOutputStream(dataFile);
                PrintStream writer = new PrintStream(ostream);
                try {
                    // The three container entries each end with an empty line, so parseEntry reads
                    // them as separate entries; importData ignores them because their
                    // objectclasses match neither of its branches.
                    if ("DefaultAtz".equals(format)) {
                        writer.print("dn: dc=@domain@" + end +
                                "dc: @domain@" + end +
                                "objectclass: top" + end +
                                "objectclass: domain" + end + end +
                                "dn: ou=@realm@,dc=@domain@" + end +
                                "ou: @realm@" + end +
                                "objectclass: top" + end +
                                "objectclass: organizationalUnit" + end + end +
                                "dn: ou=EResource,ou=@realm@,dc=@domain@" + end +
                                "objectclass: top" + end +
                                "objectclass: organizationalUnit" + end +
                                "ou: EResource" + end + end);
                        // Page size 0 is passed through to the manager. If there is no policy,
                        // putCursor throws NotFoundException without a nested exception, and the
                        // collection-info and predicate sections below are still written.
                        String cursor = null;
                        try {
                            // This is the int overload, so entries come from the manager's legacy
                            // resource listing rather than from the raw XACML store.
                            cursor = listAllPolicies(0);
                        } catch (NotFoundException nfe) {
                            if (nfe.getNested() != null)
                                throw nfe;
                        }

                        if (cursor != null) {
                            // advance is only called while haveCurrent is true, so it never
                            // removes the cursor; close below does that, also when an entry fails.
                            try {
                                while (haveCurrent(cursor)) {
                                    // Each cursor element becomes one LDIF entry; a failure here
                                    // propagates after the finally below closes the handle.
                                    writer.print(generateEntitlementEntry(getCurrentProperties(cursor)));
                                    advance(cursor);
                                }
                            } finally {
                                close(cursor);
                            }
                        }
                        // The section header is written whenever the manager returns a list, even
                        // an empty one.
                        List policyCollectionInfos = manager.getAllPolicyCollectionInfo();

                        if (policyCollectionInfos != null) {
                            writer.print("dn: ou=EPolicyCollectionInfo,ou=@realm@,dc=@domain@" + end +
                                    "objectclass: top" + end +
                                    "objectclass: organizationalUnit" + end +
                                    "ou: EPolicyCollectionInfo" + end + end);

                            for (Iterator i = policyCollectionInfos.iterator(); i.hasNext(); ) {
                                writer.print(generatePolicyCollectionInfoEntry((StoredPolicyCollectionInfo) i.next()));
                            }
                        }

                        // Predicates are exported as EPredicate entries, but importData handles
                        // only EResource and wlsPolicyCollectionInfo entries, so they are not read
                        // back.
                        Collection predicates = manager.getPredicates();

                        if (predicates != null) {
                            writer.print("dn: ou=EPredicate,ou=@realm@,dc=@domain@" + end +
                                    "objectclass: top" + end +
                                    "objectclass: organizationalUnit" + end +
                                    "ou: EPredicate" + end + end);

                            for (Iterator i = predicates.iterator(); i.hasNext(); ) {
                                writer.print(generatePredicateEntry((String) i.next()));
                            }
                        }
                    } else if ("XACML".equals(format)) {

                        try {
                            // Policies and policy sets are read separately and concatenated,
                            // policies first, as the children of the wrapping set.
                            Set<Policy>    policies   = store.readAllPolicies();
                            Set<PolicySet> policySets = store.readAllPolicySets();

                            List policyList = new ArrayList();

                            if (policies != null) { policyList.addAll(policies); }

                            if (policySets != null) { policyList.addAll(policySets); }

                            // Null when the store keeps no metadata; otherwise an XML description
                            // that the XACML import reads back into per-id metadata.
                            String xmlDesc = generateXmlDesciption(policies, policySets);

                            // The fixed id, empty target and deny-overrides algorithm match the
                            // checks the XACML import applies.
                            PolicySet set = new PolicySet(SET_ID_URI,
                                                          new Target(null, null, null, null),
                                                          DENY_OVERRIDES_URI,
                                                          xmlDesc, policyList);

                            set.encode(writer);
                        } catch (PolicyStoreException pse) {
                            throw new ErrorCollectionException(pse);
                        } catch (URISyntaxException use) {
                            throw new ErrorCollectionException(use);
                        }
                    }

                } finally {
                    // Closing the PrintStream also closes the underlying FileOutputStream.
                    writer.close();
                }
            } catch (IOException ioe) {
                throw new com.bea.security.xacml.IOException(ioe);
            }
        } catch (DocumentParseException dpe) {
            throw new ErrorCollectionException(dpe);
        } catch (com.bea.security.xacml.IOException ioe) {
            // Open or write failures surface only as the message of an InvalidParameterException.
            throw new InvalidParameterException(ioe.getMessage());
        } catch (NotFoundException nfe) {
            // A NotFoundException with a cause is treated as a real failure; one without a cause
            // only leaves a debug message and the method returns normally.
            if (nfe.getNested() != null) {
                throw new ErrorCollectionException(nfe.getNested());
            } else if (log.isDebugEnabled()) {
                log.debug("exportData(): " + nfe.getMessage());
            }
        } catch (InvalidCursorException ice) {
            throw new ErrorCollectionException(ice);
        }
    }

    /**
     * Builds one EResource entry from cursor properties: dn and cn carry the escaped ResourceId,
     * EExpr carries the Base64 of the expression's persistent form after a double colon, and
     * optional wlsCreatorInfo and wlsCollectionName lines follow. The closing empty line ends the
     * entry for parseEntry.
     */
    private String generateEntitlementEntry(Properties properties)
            throws UnsupportedEncodingException, DocumentParseException,
            com.bea.security.xacml.IOException {

        String resId = escaper.escapeString(properties.getProperty("ResourceId"));
        StringBuffer buffer = new StringBuffer();

        buffer.append("dn: cn=");
        buffer.append(resId);
        buffer.append(",ou=EResource,ou=@realm@,dc=@domain@");
                buffer.append(end);
                buffer.append("objectclass: top");
                buffer.append(end);
                buffer.append("objectclass: EResource");
                buffer.append(end);
                buffer.append("cn: ");
                buffer.append(resId);
                buffer.append(end);
                buffer.append("EExpr:: ");
        String expressionText = properties.getProperty("Expression");
        // The expression text is parsed and converted to persistent form; importData reverses this
        // with parsePersistantForm and toString.
        String pExpressionText = Parser.getPersistantForm(Parser.generateExpression(expressionText, false));
        buffer.append(uuEncode(pExpressionText));
                buffer.append(end);
        if (log.isDebugEnabled())
            log.debug("Res: " + resId + " Expr: " + expressionText + " PExpr: " + pExpressionText);

        String srcStr = properties.getProperty("SourceData");

        // Only SourceData "Deployment" produces "wlsCreatorInfo: deploy", which importData turns
        // back into the fromDeployer flag.
        if ((srcStr != null) && "Deployment".equals(srcStr)) {
                    buffer.append("wlsCreatorInfo: deploy");
                    buffer.append(end);
                }

        String collName = properties.getProperty("CollectionName");
        // An absent or empty CollectionName writes no collection line, so the import passes a null
        // collection name for this resource.
        if ((collName != null) && (collName.length() > 0)) {
            buffer.append("wlsCollectionName: ");
            buffer.append(escaper.escapeString(collName));
                    buffer.append(end);
                }

                buffer.append(end);

        return buffer.toString();
    }

    /**
     * Writes one wlsPolicyCollectionInfo entry, which importData recreates unless a collection of
     * that name already exists; the name is escaped, while version and timestamp are written as
     * the info returns them.
     */
    private String generatePolicyCollectionInfoEntry(StoredPolicyCollectionInfo info) {
        String collName = escaper.escapeString(info.getName());
        StringBuffer buffer = new StringBuffer();

                buffer.append("dn: wlsCollectionName=");
                buffer.append(collName);
                buffer.append(",ou=EPolicyCollectionInfo,ou=@realm@,dc=@domain@");
                buffer.append(end);
                buffer.append("objectclass: top");
                buffer.append(end);
                buffer.append("objectclass: wlsPolicyCollectionInfo");
                buffer.append(end);
                buffer.append("wlsCollectionName: ");
                buffer.append(collName);
                buffer.append(end);
                buffer.append("wlsCollectionVersion: ");
                buffer.append(info.getVersion());
                buffer.append(end);
                buffer.append("wlsCollectionTimestamp: ");
                buffer.append(info.getTimestamp());
                buffer.append(end);
                buffer.append(end);

        return buffer.toString();
    }

    /**
     * The predicate class name goes into dn and cn without escaping.
     */
    private String generatePredicateEntry(String className) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("dn: cn=");
        buffer.append(className);
        buffer.append(",ou=EPredicate,ou=@realm@,dc=@domain@");
                buffer.append(end);
                buffer.append("objectclass: top");
                buffer.append(end);
                buffer.append("objectclass: EPredicate");
                buffer.append(end);
                buffer.append("cn: ");
                buffer.append(className);
                buffer.append(end);
                buffer.append(end);

        return buffer.toString();
    }

    private String generateXmlDesciption(Set policies, Set policySets)
            throws PolicyStoreException {
        // Without metadata support there is no description, and the exported policy set gets a
        // null description.
        if (!(store instanceof MetaDataPolicyStore)) return null;

        MetaDataPolicyStore atzStore = (MetaDataPolicyStore) store;
        StringBuffer buffer = new StringBuffer();

        try {
            MetaDataXMLDescription.generateAuthorizerDesciption(atzStore, buffer, policies, policySets);
        } catch (PolicyStoreException pse) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "generateXmlDesciption:" + pse.toString(), pse);

            throw pse;
        }

        return buffer.toString();
    }

    /**
     * Encodes the UTF-8 bytes of data as Base64; null is treated as the empty string.
     */
    private static String uuEncode(String data) throws UnsupportedEncodingException {
        data = (data != null) ? data : "";

        return b64Encoder.encodeBuffer(data.getBytes("UTF8"));
    }

    /**
     * Inverse of uuEncode: decodes Base64 and reads the bytes as UTF-8; decoder IO errors become
     * the XACML library's IOException.
     */
    private static String uuDecode(String data)
            throws UnsupportedEncodingException, com.bea.security.xacml.IOException {
        try {
            return new String(b64Decoder.decodeBuffer(data), "UTF8");
        } catch (IOException ioe) {
            throw new com.bea.security.xacml.IOException(ioe);
        }
    }

    /**
     * Returns the sorted, distinct uri values of URL resources under one application and context
     * path. Both arguments are required; with either null, or when nothing matches, the result is
     * an empty array.
     */
    public String[] listAllURIs(String app, String contextPath)
            throws MBeanException {

        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listAllURIs(" + app + "," + contextPath + ")");

        String[] results = EMPTY_STRING_ARRAY;

        try {
            if ((app != null) && (contextPath != null)) {
                // Example: app "shop" and context path "/shop" give the prefix "type=<url>,
                // application=shop, contextPath=/shop, uri", so matching ids continue with the uri
                // key right after the context path.
                String filter = TYPE_ID + "<url>" + KEY_SEPARATOR +
                        APP_RESOURCE_KEY + "=" + app +
                        KEY_SEPARATOR + CONTEXT_RESOURCE_KEY + "=" + contextPath +
                        KEY_SEPARATOR + "uri";

                Set resourceIds = manager.getResourceIds();

                if (resourceIds != null) {
                    // A TreeSet sorts the extracted values and drops duplicates.
                    Collection<String> uris = new TreeSet<String>();

                    for (Iterator it = resourceIds.iterator(); it.hasNext(); ) {
                        String resourceId =  (String) it.next();

                    if ((resourceId != null) && resourceId.startsWith(filter)) {
                    if (log.isDebugEnabled())
                    log.debug("Found: " + resourceId);

                        // resourceId is reused for the extracted uri; a null result is not added.
                        resourceId = getURIFromURLResource(resourceId);

                        if (resourceId != null) uris.add(resourceId);
                    }
                    }

                    if (!uris.isEmpty()) {
                        results = uris.toArray(new String[uris.size()]);
                    }
                }
            }
        } catch (NotFoundException nfe) {
            handleException(nfe, SecurityLogger.getDefAuthImplSearchFailed(nfe.getMessage()));
        }

        return results;
    }

    /**
     * Returns the value of the first "uri=" in the id, up to the next comma or the end; for
     * "type=<url>, uri=/a/b, x=y" that is "/a/b". An empty value, with a comma right after "uri="
     * or nothing after it, gives null.
     */
    private static String getURIFromURLResource(String resId) {
        String rval = null;

        int start = resId.indexOf("uri=");

        if (start >= 0){
            start += 4;

            if (start < resId.length()) {
                // This local end is a character index and hides the static line separator of the
                // same name.
                int end = resId.indexOf(',', start);

                if (end > start){
                    rval = resId.substring(start, end);
                } else if (end < 0){
                    rval = resId.substring(start);
                }
            }
        }

        return rval;
    }

    /**
     * Returns the resource ids starting with "type=" plus resourceType, in the iteration order of
     * the set the manager returns; non-matching entries are removed from that set in place through
     * its iterator. A null type is rejected with MBeanException and no match yields an empty
     * array.
     */
    public String[] getResourceNames(String resourceType) throws MBeanException {
        init();

        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getResourceNames(" + resourceType + ")");

        if (resourceType == null)
            throw new MBeanException(null, SecurityLogger.getDefAuthImplSearchFailed("Illegal null value for type") ) ;

        String[] results = EMPTY_STRING_ARRAY;

        try {
            String filter = TYPE_ID + resourceType;

            Set resourceIds = manager.getResourceIds();

            if (resourceIds != null) {
                for (Iterator it = resourceIds.iterator(); it.hasNext();) {
                    String resourceId = (String)it.next();

                    if ((resourceId == null) || !resourceId.startsWith(filter)) {
                        it.remove();
                    }
                }

                if (!resourceIds.isEmpty()) {
                    results = (String[])resourceIds.toArray(new String[resourceIds.size()]);
                }
            }
        } catch (NotFoundException nfe) {
            handleException(nfe, SecurityLogger.getDefAuthImplSearchFailed(nfe.getMessage()));
        }

        return results;
    }

    /**
     * Evaluates request XML against the provider's own decision point and returns the response as
     * text; a malformed request comes back inside the response rather than as an exception.
     */
    public String evaluate(String requestText) throws InvalidParameterException, MBeanException {

        init();

        return evaluateInternal(requestText, pdp).toString();
    }

    /**
     * Evaluates against policies read from fileName through a new file-based decision point built
     * for this call alone, leaving the provider's own store unused. Parse errors in the policy
     * file and store failures return a response with one Result carrying the syntax-error or
     * processing-error status code and the exception message.
     */
    public String evaluate(String requestText, String fileName) throws InvalidParameterException, MBeanException {
        init();

        Response response;

        try {

            AuthorizationPolicyDecisionPoint fileBasedPDP =
                    pdpFac.createAuthorizationPDP(aRegistry,
                            PolicyStoreHelper.getFileStore(aRegistry, log, fileName, jaxpService),
                            frameworkCtxFactory, log, legacyInfo.getProductionModeEnabled());

            response = evaluateInternal(requestText, fileBasedPDP);
        } catch (DocumentParseException dpe) {

            Result result = new Result(2,
                        new Status(new StatusCode(SYNTAX_ERROR_CODE_URI), dpe.getMessage()));

            response = new Response(Collections.singletonList(result));
        } catch (URISyntaxException use) {
            throw new InvalidParameterException(use.getMessage());
        } catch (PolicyStoreException pse) {
            Result result = new Result(2,
                        new Status(new StatusCode(PROCESSING_ERROR_CODE_URI), pse.getMessage()));

            response = new Response(Collections.singletonList(result));
        }

        return response.toString();
    }

    /**
     * File-to-file form: reads the request from inputFile, evaluates it against the policy file
     * policyStore, and writes the encoded response to outputFile, including the error responses
     * built for parse or store failures.
     */
    public void evaluate(String inputFile, String outputFile, String policyStore)
            throws InvalidParameterException, MBeanException {

        init();

        Request request;
        Response response;

        try {
            try {
                FileInputStream istream = new FileInputStream(inputFile);

                try {

                    request = ContextUtils.readRequest(aRegistry, istream, jaxpService.newDocumentBuilderFactory());
                } finally {
                    istream.close();
                }
            } catch (IOException e) {
                throw new com.bea.security.xacml.IOException(e);
            }

            AuthorizationPolicyDecisionPoint fileBasedPDP =
                    pdpFac.createAuthorizationPDP(aRegistry,
                            PolicyStoreHelper.getFileStore(aRegistry, log, policyStore, jaxpService),
                            frameworkCtxFactory, log, legacyInfo.getProductionModeEnabled());

            response = evaluateInternal(request, fileBasedPDP);
        } catch (DocumentParseException dpe) {

            Result result = new Result(2,
                        new Status(new StatusCode(SYNTAX_ERROR_CODE_URI), dpe.getMessage()));

            response = new Response(Collections.singletonList(result));
        } catch (URISyntaxException use) {
            throw new InvalidParameterException(use.getMessage());
        } catch (PolicyStoreException pse) {
            Result result = new Result(2,
                        new Status(new StatusCode(PROCESSING_ERROR_CODE_URI), pse.getMessage()));

            response = new Response(Collections.singletonList(result));
        }

        // Any failure opening, encoding or closing the output becomes InvalidParameterException
        // with a fixed message.
        try {
            FileOutputStream ostream = new FileOutputStream(outputFile);
            try {

                response.encode(ostream);
            } finally {
                ostream.close();
            }
        } catch (IOException ioe) {
            throw new InvalidParameterException("Error writing response file");
        }
    }

    /**
     * Parses request text and evaluates it; a malformed request yields a response whose Result
     * carries the syntax-error status, while URI and IO problems are thrown as
     * InvalidParameterException.
     */
    private Response evaluateInternal(String requestText, AuthorizationPolicyDecisionPoint point)
            throws InvalidParameterException {

        try {
            Request request = ContextUtils.readRequest(aRegistry, requestText, jaxpService.newDocumentBuilderFactory());

            return evaluateInternal(request, point);
        } catch (DocumentParseException dpe) {

            Result result = new Result(2,
                        new Status(new StatusCode(SYNTAX_ERROR_CODE_URI), dpe.getMessage()));

            return new Response(Collections.singletonList(result));
        } catch (URISyntaxException use) {
            throw new InvalidParameterException(use);
        } catch (com.bea.security.xacml.IOException ioe) {

            throw new InvalidParameterException(ioe);
        }
    }

    /**
     * Builds the evaluation context, reads the first resource-id string value to echo it in the
     * Result, and maps the decision to a Result with status ok. MissingAttributeException gives
     * the missing-attribute status and any other Throwable the processing-error status, so
     * evaluation problems come back inside a one-result Response.
     */
    private Response evaluateInternal(
            Request request, AuthorizationPolicyDecisionPoint point
    )
            throws InvalidParameterException {

        Result result;
        String id = null;

        try {
            EvaluationCtx ctx = ctxFactory.create(request);

            // Null when the request has no such attribute; id then stays null in the Result.
            AttributeEvaluator evaluatable =
                    ctx.getResourceAttributes().getEvaluatable(RESOURCEID_ATTR_URI, STRING_TYPE);

            if (evaluatable != null) {

                Bag bag = evaluatable.evaluateToBag(ctx);

                if ((bag != null) && (bag.size() > 0)) {

                    // Only the first value of the bag is used; the cast relies on the attribute
                    // having been requested with the string type.
                    id = ((StringAttribute) bag.iterator().next()).getValue();
                }
            }

            // An exception from here on still carries the id read above into the error Result.
            PolicyDecision decision = point.evaluate(ctx);

            switch (decision.getDecisionValue()) {
                // Permit and deny copy the decision's obligations when it has any; otherwise the
                // Result carries null obligations.
                case PolicyDecision.PERMIT:
                    result = new Result(Result.PERMIT, new Status(new StatusCode(OK_CODE_URI)),
                    (decision.hasObligations()) ? new Obligations(decision.getObligations()) : null, id);
                    break;
                case PolicyDecision.DENY:
                    result = new Result(1, new Status(new StatusCode(OK_CODE_URI)),
                    (decision.hasObligations()) ? new Obligations(decision.getObligations()) : null, id);
                    break;
                default:
                    // Any decision value other than PERMIT or DENY yields NOT_APPLICABLE with no
                    // obligations.
                    result = new Result(Result.NOT_APPLICABLE, new Status(new StatusCode(OK_CODE_URI)), id);
            }

        } catch (MissingAttributeException mae) {
            result = new Result(2, new Status(new StatusCode(MISSING_ATTRIBUTE_CODE_URI)), id);
        } catch (Throwable t) {
            result = new Result(2, new Status(new StatusCode(PROCESSING_ERROR_CODE_URI)), id);
        }

        return new Response(Collections.singletonList(result));
    }

    /**
     * Always throws: logs the exception and message at debug level, then raises MBeanException
     * with message, so a caller's code after the catch that invokes it is never reached.
     */
    private void handleException(Exception ex, String message) throws MBeanException {
        if (log.isDebugEnabled()) {
                log.debug("Exception: " + ex.toString());
            log.debug("Message: " + message);
        }

        throw new MBeanException(ex, message);
    }

    /**
     * Renders the full stack trace as a string for debug messages.
     */
    private String getTrace(Throwable t) {
        StringWriter trace = new StringWriter();

        t.printStackTrace(new PrintWriter(trace));

        return trace.toString();
    }

    /**
     * Wildcard filter that also requires ", key=value" to appear as a complete value, so
     * trailing-wildcard patterns do not accept longer names. For pattern "type=*,
     * application=app*", key "application" and value "app", "type=<ejb>, application=app,
     * module=m" passes, while "type=<ejb>, application=apple" fails because "l" follows the match.
     */
    private static class ResourceCursorFilter extends WildcardCursorFilter {
        private String key;
        private String value;

        public ResourceCursorFilter(String pattern, String key, String value) {
            super(pattern);

            this.key   = key;
            this.value = value;
        }

        public boolean isValidResource(String resourceId) {
            if (!super.isValidResource(resourceId)) return false;

            // With no key the wildcard match alone decides.
            if (key == null) return true;
            if ((resourceId == null) || (resourceId.length() == 0)) return false;

            // A null value searches for ", key=" followed directly by a separator or the end of
            // the id.
            String toSearch = KEY_SEPARATOR + key + "=" + ((value == null) ? "" : value);

            // Only the first unescaped occurrence is examined.
            int found = indexOf(resourceId, toSearch, 0);


            if (found < 0) {
                return false;
            } else {
                // end is the index just past the match; the value is complete when the id ends
                // there or a separator starts exactly there.
                int end = found + toSearch.length();
                return ((end == resourceId.length()) ||
                        (resourceId.indexOf(KEY_SEPARATOR, end) == end));
            }
        }
    }
}
