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
import com.bea.security.providers.xacml.ConflictException;
import com.bea.security.providers.xacml.Cursor;
import com.bea.security.providers.xacml.MetaDataXMLDescription;
import com.bea.security.providers.xacml.RoleAssignmentPolicyDecisionPoint;
import com.bea.security.providers.xacml.StoredRoleCollectionInfo;
import com.bea.security.providers.xacml.UniqueIdentifier;
import com.bea.security.providers.xacml.entitlement.CursorFilter;
import com.bea.security.providers.xacml.entitlement.EntitlementAwarePolicyStore;
import com.bea.security.providers.xacml.entitlement.EntitlementConverter;
import com.bea.security.providers.xacml.entitlement.RoleManager;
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
import weblogic.management.security.authorization.DeployableRoleMapperImpl;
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
import weblogic.security.spi.Resource;

/**
 * XACMLRoleMapper MBean implementation
 * <p>
 * "DefaultRoles" file format:
 * <pre>
 * dn: dc=@domain@
 * dc: @domain@
 * objectclass: top
 * objectclass: domain
 *
 * dn: ou=@realm@,dc=@domain@
 * ou: @realm@
 * objectclass: top
 * objectclass: organizationalUnit
 *
 * #entitlement
 * dn: ou=ERole,ou=@realm@,dc=@domain@
 * objectclass: top
 * objectclass: organizationalUnit
 * ou: ERole
 *
 * dn: cn=resource::role,ou=ERole,ou=@realm@,dc=@domain@
 * objectclass: top
 * objectclass: ERole
 * cn: resource::role
 * EExpr:: [persistent expression, Base64 encoded]
 * EAux:: [auxiliary data, Base64 encoded]
 *
 * #predicate
 * dn: ou=EPredicate,ou=@realm@,dc=@domain@
 * objectclass: top
 * objectclass: organizationalUnit
 * ou: EPredicate
 *
 * dn: cn=com.bea.common.security.spi.PredicateClass,ou=EPredicate,ou=@realm@,dc=@domain@
 * objectclass: top
 * objectclass: EPredicate
 * cn: com.bea.common.security.spi.PredicateClass
 * </pre>
 */
public class XACMLRoleMapperImpl extends DeployableRoleMapperImpl {

    /**
     * RESOURCEID_ATTR - resource ID attribute
     */
    private static final String RESOURCEID_ATTR = "urn:oasis:names:tc:xacml:1.0:resource:resource-id";

    /**
     * OK_CODE - ok status code
     */
    private static final String OK_CODE = "urn:oasis:names:tc:xacml:1.0:status:ok";

    /**
     * SYNTAX_ERROR_CODE - syntax error status code
     */
    private static final String SYNTAX_ERROR_CODE = "urn:oasis:names:tc:xacml:1.0:status:syntax-error";

    /**
     * PROCESSING_ERROR_CODE - processing error status code
     */
    private static final String PROCESSING_ERROR_CODE = "urn:oasis:names:tc:xacml:1.0:status:processing-error";

    /**
     * MISSING_ATTRIBUTE_CODE - missing attribute status code
     */
    private static final String MISSING_ATTRIBUTE_CODE = "urn:oasis:names:tc:xacml:1.0:status:missing-attribute";

    /**
     * DENY_OVERRIDES - deny-overrides combining algorithm
     */
    private static final String DENY_OVERRIDES = "urn:oasis:names:tc:xacml:1.0:policy-combining-algorithm:deny-overrides";

    /**
     * SET_ID - policy set ID
     */
    private static final String SET_ID = "urn:bea:xacml:2.0:export-data:container-policy-set";

    /**
     * LOG_PREFIX - log prefix
     */
    private static final String LOG_PREFIX = "XACMLRoleMapperImpl.";

    /**
     * EMPTY_STRING_ARRAY - empty String array
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * WILDCARD - wildcard value
     */
    private static final String WILDCARD = "*";

    /**
     * RESOURCE_TYPE - resource type
     */
    private static final String RESOURCE_TYPE = "ResourceType";
    /**
     * The escape character recognized by indexOf, isEscapedCharAt and unescapeChars. A character
     * preceded by an odd run of backslashes is literal, so "\*" in a search name is a star, not a
     * wildcard.
     */
    private static final char ESCAPE_CHAR = '\\';

    /**
     * TYPE_ID, APP_SEARCH_ID and KEY_SEPARATOR are the literal pieces of a resource ID as this
     * class builds and splits it, for example "type=<ejb>, application=myapp, module=mymod". Every
     * prefix, child and field match below depends on them.
     */
    private static final String TYPE_ID = "type=";
    private static final String APP_SEARCH_ID = ", application=";
    /**
     * Key names looked up as whole "key=value" fields by ResourceCursorFilter. application keys
     * the application search. module or contextPath keys the component search, depending on the
     * component type.
     */
    private static final String APP_RESOURCE_KEY = "application";
    private static final String MODULE_RESOURCE_KEY = "module";
    private static final String CONTEXT_RESOURCE_KEY = "contextPath";

    private static final String KEY_SEPARATOR = ", ";

    /**
     * Line separator for every exported line, falling back to "\n" when the property is unset.
     * parseEntry reads with readLine, which accepts "\n", "\r" and "\r\n".
     */
    private static String end = System.getProperty("line.separator", "\n");

    /**
     * escaper - Escaping
     */
    private static final Escaping escaper = ResourcePolicyIdUtil.getEscaper();

    /**
     * b64Encoder - encoder
     */
    private static final BASE64Encoder b64Encoder = new BASE64Encoder();

    /**
     * b64Decoder - decoder
     */
    private static final BASE64Decoder b64Decoder = new BASE64Decoder();

    /**
     * Extension of the migration files picked up by init(). Each such file is imported as
     * DefaultRoles and then deleted.
     */
    private static final String LDIFTEXT = ".ldift";

    /**
     * Component type names accepted by listRolesByComponent. They are compared with equals, so
     * case must match exactly.
     */
    public static final String EJB_COMPONENT = "EJB";

    public static final String WEBAPP_COMPONENT = "WebApp";

    public static final String CONNECTOR_COMPONENT = "Connector";

    public static final String WEBSERVICE_COMPONENT = "WebService";

    /**
     * log - debug log
     */
    private LoggerSpi log = null;

    /**
     * RESOURCEID_ATTR_URI - resource ID attribute URI
     */
    private URI RESOURCEID_ATTR_URI;

    /**
     * OK_CODE_URI - ok status code
     */
    private URI OK_CODE_URI;

    /**
     * SYNTAX_ERROR_CODE_URI - syntax error status code
     */
    private URI SYNTAX_ERROR_CODE_URI;

    /**
     * PROCESSING_ERROR_CODE_URI - processing error status code
     */
    private URI PROCESSING_ERROR_CODE_URI;

    /**
     * MISSING_ATTRIBUTE_CODE_URI - missing attribute status code
     */
    private URI MISSING_ATTRIBUTE_CODE_URI;

    /**
     * STRING_TYPE - string data type
     */
    private URI STRING_TYPE;

    /**
     * DENY_OVERRIDES_URI - deny-overrides algorithm
     */
    private URI DENY_OVERRIDES_URI;

    /**
     * SET_ID_URI - set-id URI
     */
    private URI SET_ID_URI;

    /**
     * realmName - the realm name
     */
    private String realmName;

    /**
     * domainName - the domain name
     */
    private String domainName;

    /**
     * importFormats - supported import formats
     */
    private Collection<String> importFormats;

    /**
     * exportFormats - supported export formats
     */
    private Collection<String> exportFormats;

    /**
     * auditor - auditor service
     */
    private AuditService auditor = null;

    /**
     * identityService - the identity service
     */
    private IdentityService identityService = null;

    /**
     * jaxpService - the JAXP service
     */
    private JAXPFactoryService jaxpService = null;

    /**
     * manager - the role manager
     */
    private RoleManager manager;

    /**
     * store - the policy store
     */
    private PolicyStore store;

    /**
     * pdpFac - PDP factory
     */
    private PolicyDecisionPointFactory pdpFac;

    /**
     * pdp - PDP instance
     */
    private RoleAssignmentPolicyDecisionPoint pdp;

    /**
     * ctxFactory - context factory
     */
    private EvaluationCtxFactory ctxFactory;

    /**
     * frameworkCtxFactory - framework context factory
     */
    private com.bea.security.providers.xacml.EvaluationCtxFactory frameworkCtxFactory;

    /**
     * aRegistry - attribute registry
     */
    private AttributeRegistry aRegistry;

    /**
     * cursors - system cursors, accessed by cursor ID
     */
    private Map<String, Cursor> cursors = Collections.synchronizedMap(new HashMap<String, Cursor>());

    /**
     * ui - unique identifier
     */
    private UniqueIdentifier ui = new UniqueIdentifier("p");

    /**
     * legacyInfo - the legacy info service
     */
    private LegacyConfigInfoSpi legacyInfo = null;

    /**
     * Only hands the bean to the superclass. All wiring is deferred to init(), which throws
     * IllegalStateException while the extended security services are not yet available.
     */
    public XACMLRoleMapperImpl(ModelMBean bean) throws MBeanException {
        super(bean);
    }

    /**
     * Lazy one-time setup, run at the start of every public operation. manager doubles as the done
     * flag and is tested under the instance lock, so concurrent first calls set up only once. A
     * failure before manager is assigned leaves it null, and the next call repeats the whole
     * setup. Every failure reaches the caller as MBeanException.
     */
    private synchronized void init() throws MBeanException {
        if (manager == null) {

            try {

                // The proxy is cast to the MBean interface to reach the realm name, the mapper
                // name and the supported import and export formats used below.
                XACMLRoleMapperMBean mbean = (XACMLRoleMapperMBean)getProxy();
                ExtendedSecurityServices services = SecurityHelper.getExtendedSecurityServices(mbean);

                if (services == null) {
                    throw new IllegalStateException("XACMLRoleMapperImpl: ExtendedSecurityServices hasn't been initialized yet");
                }

                // Every debug line in this class goes through this logger, and all other methods
                // assume init() has set it.
                log = services.getLogger("com.bea.common.security.service.RoleMappingService");

                if (log.isDebugEnabled()) {
                    log.debug("XACMLRoleMapperImpl.init()");
                }

                // audit service
                auditor = services.getAuditService();

                //identiyService
                identityService = services.getIdentityService();

                // legacy info
                legacyInfo = services.getLegacyConfig();

                // the plugin registry
                Services engineServices = services.getServices();

                // the JAXP service
                jaxpService = (JAXPFactoryService)engineServices.getService(legacyInfo.getJAXPFactoryServiceName());

                // pre-create the required URIs
                RESOURCEID_ATTR_URI = new URI(RESOURCEID_ATTR);
                // The status and attribute URIs are built once here and reused by every evaluation
                // and error response. They stay null until init() has run.
                OK_CODE_URI = new URI(OK_CODE);
                SYNTAX_ERROR_CODE_URI = new URI(SYNTAX_ERROR_CODE);
                PROCESSING_ERROR_CODE_URI = new URI(PROCESSING_ERROR_CODE);
                MISSING_ATTRIBUTE_CODE_URI = new URI(MISSING_ATTRIBUTE_CODE);
                STRING_TYPE = Type.STRING.getDataType();
                DENY_OVERRIDES_URI = new URI(DENY_OVERRIDES);
                SET_ID_URI = new URI(SET_ID);

                // realm name
                realmName = mbean.getRealm().getName();

                // the domain name
                domainName = legacyInfo.getDomainName();

                // the policy store service
                StoreService storeService = (StoreService)engineServices.getService(legacyInfo.getStoreServiceName());

                // the bootstrap service
                BootStrapService bootService = (BootStrapService)engineServices.getService(legacyInfo.getBootStrapServiceName());

                // our PDP and store...
                pdpFac = PolicyDecisionPointFactory.getInstance();
                // One factory item supplies the PDP, attribute registry, both context factories
                // and the policy store for this domain and realm. The fields below are all taken
                // from that same item.
                PolicyDecisionPointItem pdpItem =
                    pdpFac.getRoleAssignment(domainName,
                                             realmName,
                                             log,
                                             legacyInfo.getProductionModeEnabled(),
                                             storeService,
                                             bootService,
                                             jaxpService);

                pdp = (RoleAssignmentPolicyDecisionPoint)pdpItem.getPDP();

                // utils...
                aRegistry = pdpItem.getAttributeRegistry();
                ctxFactory = pdpItem.getCtxFactory();
                frameworkCtxFactory = pdpItem.getFrameworkCtxFactory();
                store = pdpItem.getPolicyStore();

                // the manager...
                manager = new RoleManager(store, new EntitlementConverter(log), log);

                // the supported formats
                importFormats = Arrays.asList(mbean.getSupportedImportFormats());
                exportFormats = Arrays.asList(mbean.getSupportedExportFormats());

                // now, do we have any "old config" files
                String testLead =
                    new StringBuffer().append("Migrate").append(realmName).append("_").append(mbean.getName()).append("_")
                                      .toString();

                // process all files found
                File[] files =
                    Utils.getSecurityDir(legacyInfo.getRootDirectory()).listFiles(new FilenameFilter() {
                        // Accepts files named "Migrate" + realm + "_" + mapper name + "_" and
                        // ending in ".ldift". For realm "myrealm" and mapper "XACMLRoleMapper",
                        // the file "Migratemyrealm_XACMLRoleMapper_1.ldift" qualifies.
                        public boolean accept(File dir, String name) {
                            return (name.startsWith(testLead) && name.endsWith(LDIFTEXT));
                        }
                    });

                // The migration import below runs only after manager, store and importFormats are
                // set, because importData uses all three. manager is already non-null here, so a
                // failed migration does not cause the setup to run again. listFiles returns null
                // when the security directory is absent or cannot be listed, and that simply means
                // there is nothing to migrate.
                if (files != null) {
                    for (File curFile: files) {
                        // Each file is imported as DefaultRoles with no properties and deleted
                        // only after its import returns. An import failure stops the loop, leaves
                        // that file and the rest in place, and fails init.
                        importData("DefaultRoles", curFile, null);
                        // The result of delete is not checked, and a file left behind still
                        // matches the filter above.
                        curFile.delete();
                    }
                }
            } catch (Exception e) {
                // Every failure, including the IllegalStateException for missing services, is
                // wrapped with the localized init-failed message.
                throw new MBeanException(e, SecurityLogger.getDefRoleMapperInitFailed(e.getMessage()));
            }
        }
    }

    /**
     * Add a role to a resource
     * @param resourceId the resource ID
     * @param roleName the role name
     * @param roleExpression the role expression
     * @throws AlreadyExistsException if the role already exists
     * @throws CreateException if the role could not be created
     * @throws MBeanException for generic errors
     */
    public void createRole(String resourceId,
                           String roleName,
                           String roleExpression)
    throws MBeanException,
           CreateException,
           AlreadyExistsException
    {
        createRole(resourceId, roleName, roleExpression, null);
    }

    public void createRole(String resourceId,
                           String roleName,
                           String roleExpression,
                           String roleAuxiliary)
    throws MBeanException,
           CreateException,
           AlreadyExistsException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("createRole(").append(resourceId).append(",")
                      .append(roleName).append(",").append(roleExpression).append(",aux:").append(roleAuxiliary).append(")")
                      .toString());
        }

        // Do work
        try {
            // This CreateException is raised inside the try so it is audited as a failure like
            // every other outcome.
            if (!legacyInfo.getManagementModificationsSupported()) {
                throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
            }

            // does the role exist already
            try {
                // hasRole may throw NotFoundException instead of returning false. That case counts
                // as "role absent", and creation continues.
                if (manager.hasRole(resourceId, roleName)) {
                    if (log.isDebugEnabled()) {
                        log.debug(LOG_PREFIX + "createRole(): role already exists");
                    }

                    // A duplicate is audited by its own handler below, without a debug trace, and
                    // rethrown as AlreadyExistsException.
                    throw new AlreadyExistsException(SecurityLogger.getFailedToCreateRole());
                }
            } catch (NotFoundException e) {
                if (log.isDebugEnabled()) {
                    log.debug(LOG_PREFIX + "createRole(): role does not exist");
                }
            }

            // set the role
            manager.setRole(resourceId, roleName, roleExpression, roleAuxiliary);

            // audit success
            audit(AuditSeverity.SUCCESS,
                  "Deploy Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  null);
        } catch (CreateException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            audit(AuditSeverity.FAILURE,
                  "Deploy Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  e);

            throw e;
        } catch (AlreadyExistsException e) {
            audit(AuditSeverity.FAILURE,
                  "Deploy Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  e);

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            audit(AuditSeverity.FAILURE,
                  "Deploy Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  e);

            // Every other checked or runtime exception from the manager is audited and reaches the
            // caller as MBeanException.
            throw new MBeanException(e);
        }
    }

    /**
     * Remove a role
     * @param resourceId the resource ID
     * @param roleName the role name
     * @throws NotFoundException if the role could not be found
     * @throws RemoveException if the role could not be removed
     * @throws MBeanException for generic errors
     */
    public void removeRole(String resourceId,
                           String roleName)
    throws MBeanException,
           RemoveException,
           NotFoundException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("removeRole(").append(resourceId).append(",")
                      .append(roleName).append(")").toString());
        }

        // Do work
        try {
            // The unsupported check, the existence check through getRole and the removal share one
            // try, so every failure is audited as "Undeploy Role". A missing role fails with
            // NotFoundException before removeRole runs.
            if (!legacyInfo.getManagementModificationsSupported()) {
                throw new RemoveException(SecurityLogger.getManagementOperationUnsupported());
            }

            // does the role exist
            manager.getRole(resourceId, roleName);

            // delete it
            manager.removeRole(resourceId, roleName);

            // audit success
            audit(AuditSeverity.SUCCESS,
                  "Undeploy Role",
                  resourceId,
                  roleName,
                  null,
                  null);
        } catch (RemoveException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            audit(AuditSeverity.FAILURE,
                  "Undeploy Role",
                  resourceId,
                  roleName,
                  null,
                  e);

            throw e;
        } catch (NotFoundException e) {
            audit(AuditSeverity.FAILURE,
                  "Undeploy Role",
                  resourceId,
                  roleName,
                  null,
                  e);

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            audit(AuditSeverity.FAILURE,
                  "Undeploy Role",
                  resourceId,
                  roleName,
                  null,
                  e);

            throw new MBeanException(e);
        }
    }

    /**
     * Lookup the evaluation tree of a role for resourceId.
     * @param resourceId the resource ID
     * @param roleName the role name
     * @return the role evaluation tree
     * @throws NotFoundException if the role could not be found
     * @throws MBeanException for generic errors
     */
    public String getRoleExpression(String resourceId,
                                    String roleName)
    throws MBeanException,
           NotFoundException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getRoleExpression(").append(resourceId).append(",")
                      .append(roleName).append(")").toString());
        }

        // do work
        try {
            // Reads are not audited. A missing role surfaces as NotFoundException, and any other
            // failure as MBeanException.
            String result = manager.getRole(resourceId, roleName);

            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Returning: ").append(result).toString());
            }

            return result;
        } catch (NotFoundException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            throw new MBeanException(e);
        }
    }

    /**
     * Get the role auxiliary
     * @param resourceId the resource ID
     * @param roleName the role name
     * @return the role auxiliary
     * @throws NotFoundException if the role could not be found
     * @throws MBeanException for generic errors
     */
    public String getRoleAuxiliary(String resourceId,
                                   String roleName)
    throws MBeanException,
           NotFoundException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getRoleAuxiliary(").append(resourceId).append(",")
                      .append(roleName).append(")").toString());
        }

        // do work
        try {
            String result = manager.getRoleAuxiliary(resourceId, roleName);

            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Returning: ").append(result).toString());
            }

            return result;
        } catch (NotFoundException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            throw new MBeanException(e);
        }
    }

    /**
     * Set the evaluation tree of a role the the specified value
     * @param resourceId the resource ID
     * @param roleName the role name
     * @param roleExpression the evaluation tree
     * @throws NotFoundException if the role could not be found
     * @throws CreateException if the role could not be created
     * @throws MBeanException for generic errors
     */
    public void setRoleExpression(String resourceId,
                                  String roleName,
                                  String roleExpression)
    throws MBeanException,
           CreateException,
           NotFoundException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("setRoleEntitlement(").append(resourceId).append(",")
                      .append(roleName).append(",").append(roleExpression).append(")").toString());
        }

        // do the work
        try {
            if (!legacyInfo.getManagementModificationsSupported()) {
                throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
            }

            // Existence check only. Updating a missing role fails with NotFoundException instead
            // of creating it.
            manager.getRole(resourceId, roleName);
            // The expression is written with a null auxiliary argument.
            manager.setRole(resourceId, roleName, roleExpression, null);

            // audit success
            audit(AuditSeverity.SUCCESS,
                  "Update Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  null);
        } catch (CreateException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            audit(AuditSeverity.FAILURE,
                  "Update Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  e);

            throw e;
        } catch (NotFoundException e) {
            audit(AuditSeverity.FAILURE,
                  "Update Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  e);

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            audit(AuditSeverity.FAILURE,
                  "Update Role",
                  resourceId,
                  roleName,
                  roleExpression,
                  e);

            throw new MBeanException(e);
        }
    }

    /**
     * Set the role auxiliary to the specified value
     * @param resourceId the resource ID
     * @param roleName the role name
     * @param roleAuxiliary the role auxiliary
     * @throws NotFoundException if the role could not be found
     * @throws CreateException if the role could not be created
     * @throws MBeanException for generic errors
     */
    public void setRoleAuxiliary(String resourceId,
                                 String roleName,
                                 String roleAuxiliary)
    throws MBeanException,
           CreateException,
           NotFoundException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("setRoleAuxiliary(").append(resourceId).append(",")
                      .append(roleName).append(",").append(roleAuxiliary).append(")").toString());
        }

        // do the work
        try {
            if (!legacyInfo.getManagementModificationsSupported()) {
                throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
            }

            // Existence is checked through getRoleAuxiliary, whose NotFoundException stops the
            // update before anything is written.
            manager.getRoleAuxiliary(resourceId, roleName);
            manager.setRoleAuxiliary(resourceId, roleName, roleAuxiliary);

            // audit success
            audit(AuditSeverity.SUCCESS,
                  "Update Role",
                  resourceId,
                  roleName,
                  roleAuxiliary,
                  null);
        } catch (CreateException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            // Failure audits record null in place of the auxiliary value, while the success audit
            // records the value.
            audit(AuditSeverity.FAILURE,
                  "Update Role",
                  resourceId,
                  roleName,
                  null,
                  e);

            throw e;
        } catch (NotFoundException e) {
            audit(AuditSeverity.FAILURE,
                  "Update Role",
                  resourceId,
                  roleName,
                  null,
                  e);

            throw e;
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            audit(AuditSeverity.FAILURE,
                  "Update Role",
                  resourceId,
                  roleName,
                  null,
                  e);

            throw new MBeanException(e);
        }
    }

    /**
     * Test if a role exists
     * @param resourceId the resource ID
     * @param roleName the role name
     * @return true iff the role exists
     * @throws MBeanException for generic errors
     */
    public boolean roleExists(String resourceId,
                              String roleName)
    throws MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("roleExists(").append(resourceId).append(",")
                      .append(roleName).append(")").toString());
        }

        // do work without auditing
        try {
            // Unlike createRole, a NotFoundException from hasRole is not read as false here. It
            // reaches the caller wrapped in MBeanException.
            boolean result = manager.hasRole(resourceId, roleName);

            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Returning: ").append(result ? "true" : "false").toString());
            }

            return result;
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }

            throw new MBeanException(e);
        }
    }

    /**
     * Find all of the role names for a resourceId
     * @param resourceId the resource id
     * @return the array of role names
     */
    public String[] listRolesForResource(String resourceId) throws MBeanException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listRolesForResource(").append(resourceId)
                      .append(")").toString());
        }

        // do work

        try {
            // list all the roles
            Cursor cursor =
                manager.listRoles(0,
                                  new CursorFilter() {
                                           public boolean isValidResource(String searchResourceId) {
                                               // A null argument and a null stored ID both compare
                                               // as "", so a null resourceId matches entries whose
                                               // stored ID is null or empty.
                                               String resId = resourceId == null ? "" : resourceId;

                                               return (resId.equals(searchResourceId == null ? "" : searchResourceId));
                                           }
                                  });

            if (cursor != null) {
                List results = new ArrayList();
                String currentRole;

                // Walks the whole cursor without registering it in the cursors table and closes it
                // afterwards. Entries without a RoleName property are skipped.
                while (cursor.haveCurrent()) {
                    currentRole = cursor.getCurrentProperties()
                                        .getProperty("RoleName");

                    if (currentRole != null) {
                        results.add(currentRole);
                    }

                    // advance
                    try {
                        cursor.advance();
                    } catch (InvalidCursorException e) {
                        if (log.isDebugEnabled()) {
                            log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
                        }

                        // An advance failure aborts the whole listing as MBeanException.
                        throw new MBeanException(e);
                    }
                }

                // close
                cursor.close();

                // No roles, or a NotFoundException from listRoles, both yield the shared empty
                // array, never null.
                if (!results.isEmpty()) {
                    return (String[])results.toArray(new String[results.size()]);
                }
            }
        } catch (NotFoundException e) {
            // Here NotFoundException means nothing matched, and it is only logged.
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("Exception: ").append(getTrace(e)).toString());
            }
        }

        // return an empty array of none found
        return EMPTY_STRING_ARRAY;
    }

    /**
     * Find all of the role names in the system associated with the specified resourceType
     * @param resourceType the resource type (allow null value)
     * @return the array of role names
     */
    public String[][] getRoleNames(String resourceType) throws MBeanException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getRoles(").append(resourceType).append(")")
                      .toString());
        }

        // do work
        String[][] results = null;

        try {
            // the prefix
            String prefix = "";

            // With a null resourceType the prefix stays empty, so every entry with a non-null
            // resource ID is kept.
            if (resourceType != null) {
                prefix =
                    new StringBuffer().append(TYPE_ID).append(resourceType)
                                      .toString();
            }

            // now, get all the resource IDs
            Set resourceIds = manager.getRoleResourceIds();

            if (resourceIds != null) {
                // filter by type
                Iterator curIter = resourceIds.iterator();
                String curId;

                while (curIter.hasNext()) {
                    curId = ((ResourcePolicyIdUtil.RoleResource)curIter.next()).getResourceId();

                    // Entries are dropped through the iterator of the set returned by
                    // getRoleResourceIds. An entry with a null resource ID never passes.
                    if ((curId == null) || !curId.startsWith(prefix)) {
                        curIter.remove();
                    }
                }

                // results
                if (!resourceIds.isEmpty()) {
                    // Each row is {resourceId, roleName}, in the iteration order of that set.
                    results = new String[resourceIds.size()][2];

                    int i = 0;
                    ResourcePolicyIdUtil.RoleResource roleResource;

                    for (Iterator it = resourceIds.iterator(); it.hasNext(); ) {
                        roleResource = (ResourcePolicyIdUtil.RoleResource)it.next();
                        results[i][0] = roleResource.getResourceId();
                        results[i++][1] = roleResource.getRole();
                    }
                }
            }
        } catch (NotFoundException e) {
            // report the failure
            handleException(e, SecurityLogger.getDefRoleMapImplSearchFailed(e.getMessage()));
        }

        // results stays null when nothing matched, so this method returns null, unlike
        // listRolesForResource. A search failure never reaches this line because handleException
        // always throws.
        return results;
    }

    /**
     * Is the predicate registered?
     * @param predicateClassName the class name
     * @return true iff the predicate is registered
     * @throws MBeanException for generic errors
     */
    public boolean isRegisteredPredicate(String predicateClassName) throws MBeanException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("isRegisteredPredicate(").append(predicateClassName)
                      .append(")").toString());
        }

        // do work without auditing
        return manager.getPredicates().contains(predicateClassName);
    }

    /**
     * Return the list of registered predicates
     * @param predicateClassName not used
     * @return list of registered predicates
     * @throws MBeanException for generic errors
     */
    public String[] getRegisteredPredicates(String predicateClassName) throws MBeanException {
        //init()
        init();

        // The argument is only logged. The whole predicate list is returned, or null when the
        // manager has none.
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getRegisteredPredicates(")
                      .append(predicateClassName).append(")").toString());
        }

        // do work without auditing
        Collection predicates = manager.getPredicates();

        // return the results
        return (predicates != null ? (String[])predicates.toArray(new String[predicates.size()]) : null);
    }

    /**
     * Register a predicate class
     * @param predicateClassName the predicate class (must extends com.bea.common.security.spi.PredicateClass)
     * @throws AlreadyExistsException if the predicate already exists
     * @throws InvalidPredicateException if there is an invalid predicate or predicate conversion
     * @throws MBeanException for generic errors
     */
    public void registerPredicate(String predicateClassName)
    throws MBeanException,
           InvalidPredicateException,
           AlreadyExistsException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("registerPredicate(").append(predicateClassName)
                      .append(")").toString());
        }

        // do work
        if (!legacyInfo.getManagementModificationsSupported()) {
            // The unsupported check comes first, so even a known predicate is rejected when
            // modifications are unsupported.
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "registerPredicate: Admin Server Unavailable");
            }

            throw new InvalidPredicateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // only predicates already known to the manager are accepted
        Collection predicates = manager.getPredicates();

        // Nothing is added. A predicate already known to the manager returns quietly, and any
        // other name, or a null collection, fails with InvalidPredicateException.
        if (predicates != null) {
            if (predicates.contains(predicateClassName)) {
                return;
            }
        }

        throw new InvalidPredicateException(new StringBuffer().append("No conversion for predicate class: ")
                                                              .append(predicateClassName).toString());
    }

    /**
     * Remove a registered predicate
     * @param predicateClassName the predicate className
     * @throws NotFoundException if the predicate could not be found
     */
    public void unregisterPredicate(String predicateClassName) throws NotFoundException {
        // It declares no MBeanException, so a failing init() is passed on as NotFoundException.
        // When modifications are supported it returns without removing anything.
        try {
            init();
        } catch (MBeanException e) {
            throw new NotFoundException(e);
        }
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "unregisterPredicate: Admin Server Unavailable");
            }

            throw new NotFoundException(SecurityLogger.getManagementOperationUnsupported());
        }
    }

    /**
     * Retrieve a cursor stored by the ID or null
     * @param cursor the cursor ID
     * @return the cursor
     * @throws InvalidCursorException for invalid cursors
     */
    private Cursor getCursor(String cursor) throws InvalidCursorException {
        // Looks up without removing. Null and unknown IDs both fail with InvalidCursorException,
        // so callers never receive a null cursor.
        if (cursor == null) {
            throw new InvalidCursorException(SecurityLogger.getCursorIsNull());
        }

        Cursor search = cursors.get(cursor);

        if (search == null) {
            throw new InvalidCursorException(SecurityLogger.getCursorNotFound(cursor));
        }

        return search;
    }

    /**
     * Store the cursor
     * @param cursor the cursor
     * @return the cursor ID
     * @throws NotFoundException if the cursor is null or empty
     */
    private String putCursor(Cursor cursor) throws NotFoundException {
        // Only a non-null cursor with a current entry is registered, so an empty search never
        // takes a slot and the caller gets NotFoundException instead of a cursor name. The
        // cursor's own name is the key, and a second cursor with the same name replaces the first.
        if ((cursor != null) && cursor.haveCurrent()) {
            String cursorName = cursor.getCursorName();
            cursors.put(cursorName, cursor);

            return cursorName;
        }

        throw new NotFoundException(SecurityLogger.getDefAuthImplNoSearchResults());
    }

    /**
     * Remove a cursor from the table
     * @param cursor the cursor ID
     * @return the cursor
     * @throws InvalidCursorException for invalid cursors
     */
    private Cursor removeCursor(String cursor) throws InvalidCursorException {
        // This is the only way a cursor leaves the table, and the Cursor object itself is not
        // closed here.
        if (cursor == null) {
            throw new InvalidCursorException(SecurityLogger.getCursorIsNull());
        }

        Cursor search = cursors.remove(cursor);

        if (search == null) {
            throw new InvalidCursorException(SecurityLogger.getCursorNotFound(cursor));
        }

        return search;
    }

    /**
     * Verify the cursor is still pointing to an entry
     * @param cursor the cursor ID
     * @return true if it does
     * @throws InvalidCursorException for invalid cursors
     */
    public boolean haveCurrent(String cursor) throws MBeanException, InvalidCursorException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("haveCurrent(").append(cursor).append(")")
                      .toString());
        }

        // do work
        return getCursor(cursor).haveCurrent();
    }

    /**
     * Advance the cursor to the next entry
     * @param cursor the cursor ID
     * @throws InvalidCursorException for invalid cursors
     */
    public void advance(String cursor) throws MBeanException, InvalidCursorException {
        //init()
        init();

        // do work without auditing
        if ((getCursor(cursor)).haveCurrent()) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append(LOG_PREFIX).append("advance(").append(cursor).append(")")
                          .toString());
            }

            (getCursor(cursor)).advance();
        } else {
            // An exhausted cursor is dropped from the table instead of advanced, so any later call
            // with the same ID fails with InvalidCursorException.
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append(LOG_PREFIX).append("removeCursor(").append(cursor).append(")")
                          .toString());
            }

            removeCursor(cursor);
        }
    }

    /**
     * Close the cursor and free resources
     * @param cursor the cursor ID
     * @throws InvalidCursorException for invalid cursors
     */
    public void close(String cursor) throws MBeanException, InvalidCursorException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("close(").append(cursor).append(")").toString());
        }

        // do work without auditing
        removeCursor(cursor);
    }

    /**
     * Get the role mapper properties of the current cursor entry
     * @return the role mapper properties or null
     * @throws InvalidCursorException for invalid cursors
     */
    public Properties getCurrentProperties(String cursor) throws MBeanException, InvalidCursorException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getCurrentProperties(").append(cursor).append(")")
                      .toString());
        }

        // do work
        return (getCursor(cursor)).getCurrentProperties();
    }

    /**
     * Return a cursor over the roles stored in the role mapper
     * @param minimum the minimum number of search results
     * @return the cursor name
     * @throws MBeanException for generic errors
     * @throws NotFoundException if no results found
     */
    public String listAllRoles(int minimum) throws MBeanException, NotFoundException {
        //init()
        init();

        // A null filter lists every role, and minimum is passed to the manager unchanged.
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listAllRoles(").append(minimum).append(")")
                      .toString());
        }

        // do work
        return putCursor(manager.listRoles(minimum, null));
    }

    /**
     * return a cursor over the roles for the specified resource type
     * @param resourceType the resource type
     * @param minimum the minimum number of required results
     * @return the cursor names
     * @throws MBeanException for generic errors
     * @throws NotFoundException if no results found
     */
    public String listRolesByResourceType(String resourceType, int minimum)
    throws MBeanException,
           NotFoundException,
           InvalidParameterException
    {
        //init()
        init();

        // The filter matches IDs starting with "type=" + resourceType. A null type becomes the
        // text "null" through string concatenation.
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listRolesByResourceType(").append(resourceType)
                      .append(",").append(minimum).append(")").toString());
        }

        // do work without auditing
        return putCursor(manager.listRoles(minimum,
                                           new StartsWithCursorFilter(TYPE_ID + resourceType)));
    }

    /**
     * return a cursor over the roles for the specified application
     * @param applicationResourceName the app name (can't be null and may contain trailing wildcard)
     * @param minimum the minimum number of required results
     * @return the cursor names
     * @throws InvalidParameterException if the name contains a wildcard not at end or application
     *  is null,empty or wildcard.
     * @throws MBeanException for generic errors
     * @throws NotFoundException if no results found
     */
    public String listRolesByApplication(String applicationResourceName, int minimum)
    throws MBeanException,
           NotFoundException,
           InvalidParameterException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listRolesByApplication(").append(applicationResourceName)
                      .append(",").append(minimum).append(")").toString());
        }

        // do work without auditing

        // if our search is for all, this makes zero sense...
        if ((applicationResourceName == null) || (applicationResourceName.length() == 0) || WILDCARD.equals(applicationResourceName)) {
            // A null, empty or bare "*" name would match every application, so it is refused
            // before any search.
            throw new InvalidParameterException(SecurityLogger.getInvalidApplicationName());
        }

        boolean isWildcard = false;
        // The escape-aware indexOf ignores "\*", so an escaped star is part of the name. An
        // unescaped star is allowed only as the last character. "my*" is a prefix search,
        // "my\*app" is an exact search, and "m*y" is rejected.
        int loc = indexOf(applicationResourceName, WILDCARD, 0);

        if (loc >= 0) {
            isWildcard = true;

            if (loc != (applicationResourceName.length() - 1)) {
                throw new InvalidParameterException(SecurityLogger.getInvalidApplicationSearchName());
            }
        }

        // For "myapp" the searchId is "type=*, application=myapp". A wildcard name such as "my*"
        // gives "type=*, application=my*", which is matched as a pattern on its own. An exact name
        // gets a trailing "*" so any type and any deeper key still match. ResourceCursorFilter
        // then requires the application field to equal the unescaped name exactly, which excludes
        // "myapp2".
        String searchId = new StringBuffer().append(TYPE_ID).append(WILDCARD).append(APP_SEARCH_ID)
                                     .append(applicationResourceName).toString();

        return putCursor(manager.listRoles(minimum,
                                           isWildcard ? new WildcardCursorFilter(searchId)
                                                      : new ResourceCursorFilter(new StringBuffer().append(searchId).append(WILDCARD)
                                                                                                   .toString(),
                                                                                 APP_RESOURCE_KEY,
                                                                                 unescapeChars(applicationResourceName))));
    }

    /**
     * Works like String.indexOf but skips matches whose first character is escaped. In the raw
     * text a\*b* a search for "*" from 0 skips position 2 and returns 4. Returns -1 when no
     * unescaped match exists at or after start.
     */
    private static int indexOf(String val, String sub, int start) {
        int loc = val.indexOf(sub, start);

        while (true) {
            // done
            if (loc < 0) {
                return loc;
            }
            // non escaped
            else if (!isEscapedCharAt(val, loc)) {
                return loc;
            }
            // continue processing
            else {
                loc = val.indexOf(sub, loc + 1);
            }
        }
    }

    /**
     * True when the character at loc is preceded by an odd number of consecutive backslashes. Each
     * backslash in the run flips the answer through the recursion, so one backslash before a star
     * gives true and two give false. Recursion depth equals the length of the backslash run.
     */
    private static boolean isEscapedCharAt(String val, int loc) {
        if ((--loc) >= 0) {
            if (val.charAt(loc) == ESCAPE_CHAR) {
                return !isEscapedCharAt(val, loc);
            }
        }

        return false;
    }

    /**
     * Utility method used by agents to unescape the search parameters before {@link ResourceCursorFilter}
     * @param escaped escaped literal
     * @return the unescaped literal
     */
    public static String unescapeChars(String escaped) {
        // fast exit
        if ((escaped == null) || (escaped.indexOf(ESCAPE_CHAR) < 0)) {
            return escaped;
        }

        // translate
        int shiftLoc = -1;
        // Compacts the array in place. Each backslash is dropped and the character after it is
        // copied as-is, even if it is another backslash. shiftLoc is the write position, set at
        // the first backslash; characters before it are already in place. The raw text a\*b\\c
        // becomes a*b\c. A trailing lone backslash is dropped, so ab\ becomes ab.
        char[] cs = escaped.toCharArray();

        for (int i = 0; i < cs.length; i++) {
            if (cs[i] == ESCAPE_CHAR) {
                if (shiftLoc == -1) {
                    shiftLoc = i;
                }

                if ((++i) < cs.length) {
                    cs[shiftLoc++] = cs[i];
                }
            } else if (shiftLoc >= 0) {
                cs[shiftLoc++] = cs[i];
            }
        }

        // fast exit
        if (shiftLoc < 0) {
            return escaped;
        }

        // The write position is the new length; characters after it are leftovers of the shift.
        return new String(cs, 0, shiftLoc);
    }

    /**
     * return a cursor over the roles for the specified component
     * @param moduleName the module name (can't be null and may contain trailing wildcard)
     * @param componentType the component type (can't be null)
     * @param application the application name (can't be null)
     * @param minimum the minimum number of required results
     * @return the cursor names
     * @throws InvalidParameterException the parameter is invalid
     * @throws MBeanException for generic errors
     * @throws NotFoundException if no results found
     */
    public String listRolesByComponent(String moduleName,
                                       String componentType,
                                       String application,
                                       int minimum)
    throws MBeanException,
           NotFoundException,
           InvalidParameterException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listRolesByComponent(").append(moduleName)
                      .append(",").append(componentType).append(",").append(application).append(",").append(minimum)
                      .append(")").toString());
        }

        // Do work

        // validate
        if ((moduleName == null) || (moduleName.length() == 0) || WILDCARD.equals(moduleName)) {
            // The module name follows the same wildcard rules as listRolesByApplication. The
            // application name is not checked for wildcards and goes into the search ID as given.
            throw new InvalidParameterException(SecurityLogger.getInvalidComponentName());
        }

        boolean isWildcard = false;
        int loc = indexOf(moduleName, WILDCARD, 0);

        if (loc >= 0) {
            isWildcard = true;

            if (loc != (moduleName.length() - 1)) {
                throw new InvalidParameterException(SecurityLogger.getInvalidComponentSearchName());
            }
        }

        if ((componentType == null) || (componentType.length() == 0)) {
            throw new InvalidParameterException(SecurityLogger.getNoComponentType());
        }

        if ((application == null) || (application.length() == 0)) {
            throw new InvalidParameterException(SecurityLogger.getInvalidApplicationName());
        }

        // edit the resource type
        String typeId;
        String componentResourceKey;
        boolean isCaseInsensitive = false;

        // Maps the component type to its resource type tag and to the key that names the module.
        // EJB uses <ejb> with module, WebApp uses <url> with contextPath, WebService uses
        // <webservices> with contextPath, and Connector uses <eis> with module. Matching is exact
        // and case-sensitive; any other value is rejected.
        if (componentType.equals(EJB_COMPONENT)) {
            typeId = new StringBuffer().append(TYPE_ID).append('<').append("ejb").append('>').toString();
            componentResourceKey = MODULE_RESOURCE_KEY;
        } else if (componentType.equals(WEBAPP_COMPONENT)) {
            typeId = new StringBuffer().append(TYPE_ID).append('<').append("url").append('>').toString();
            componentResourceKey = CONTEXT_RESOURCE_KEY;
            // Only web applications honour the case-insensitive file setting.
            isCaseInsensitive = legacyInfo.getWebAppFilesCaseInsensitive();
        } else if (componentType.equals(WEBSERVICE_COMPONENT)) {
            typeId = new StringBuffer().append(TYPE_ID).append('<').append("webservices").append('>').toString();
            componentResourceKey = CONTEXT_RESOURCE_KEY;
        } else if (componentType.equals(CONNECTOR_COMPONENT)) {
            typeId = new StringBuffer().append(TYPE_ID).append('<').append("eis").append('>').toString();
            componentResourceKey = MODULE_RESOURCE_KEY;
        } else {
            throw new InvalidParameterException(SecurityLogger.getInvalidComponentType(componentType));
        }

        // lower case only the module part of the resource ID (not the whole thing)
        String modNameVal = moduleName;

        // When case-insensitive, the module name is lower-cased both in the search ID and in the
        // exact field value ResourceCursorFilter compares. The type and application parts keep
        // their case.
        if (isCaseInsensitive) {
            modNameVal = moduleName.toLowerCase();
        }

        // EJB with application "myapp" and module "mymod" gives "type=<ejb>, application=myapp,
        // module=mymod". The exact form adds a trailing "*" and then requires module=mymod as a
        // whole field.
        String searchId =
            new StringBuffer().append(typeId).append(APP_SEARCH_ID).append(application).append(KEY_SEPARATOR)
                              .append(componentResourceKey).append('=').append(modNameVal).toString();

        return putCursor(manager.listRoles(minimum,
                                           isWildcard ? new WildcardCursorFilter(searchId)
                                                      : new ResourceCursorFilter(new StringBuffer().append(searchId).append(WILDCARD)
                                                                                                   .toString(),
                                                                                 componentResourceKey,
                                                                                 unescapeChars(modNameVal))));
    }

    /**
     * return a cursor over the roles for a resource ID
     * @param resourceId the resource ID
     * @param minimum the minimum number of required results
     * @return the cursor names
     * @throws MBeanException for generic errors
     * @throws NotFoundException if no results found
     */
    public String listRoles(final String resourceId, int minimum)
    throws MBeanException,
           NotFoundException,
           InvalidParameterException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listRoles(").append(resourceId).append(",")
                      .append(minimum).append(")").toString());
        }

        // do work without auditing

        // list all the roles
        return putCursor(manager.listRoles(minimum,
                                           new CursorFilter() {
                                                    public boolean isValidResource(String searchResourceId) {
                                                        // Exact, case-sensitive comparison of the ID as
                                                        // given, with no unescaping and no null-to-empty
                                                        // mapping.
                                                        return resourceId.equals(searchResourceId);
                                                    }
                                           }));
    }

    /**
     * return a cursor over the roles for direct child resource IDs of a parent resource
     * @param parentResourceId the resource ID
     * @param minimum the minimum number of required results
     * @return the cursor names
     * @throws MBeanException for generic errors
     * @throws NotFoundException if no results found
     */
    public String listChildRoles(final String parentResourceId, int minimum)
    throws MBeanException,
           NotFoundException,
           InvalidParameterException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listChildRoles(").append(parentResourceId)
                      .append(",").append(minimum).append(")").toString());
        }

        // do work without auditing

        // list all the roles
        final String childIdStart = new StringBuffer().append(parentResourceId).append(KEY_SEPARATOR).toString();

        // Direct children only. After the StartsWithCursorFilter check on "P, " for parent P, "P,
        // a=1" passes and "P, a=1, b=2" fails, because a further unescaped ", " marks a deeper
        // level. The search starts one character past the prefix, so a separator directly at the
        // prefix's end is not counted.
        return putCursor(manager.listRoles(minimum,
                                           new StartsWithCursorFilter(childIdStart) {
                                                    public boolean isValidResource(String searchResourceId) {
                                                        if (!super.isValidResource(searchResourceId)) {
                                                            return false;
                                                        }
                                                        // check one level...
                                                        return indexOf(searchResourceId, KEY_SEPARATOR, childIdStart.length() + 1) < 0;
                                                    }
                                           }));
    }

    /**
     * return a cursor over the roles for direct repeating child resource IDs of a parent resource
     * @param parentResourceId the repeating resource parent ID (not the specific child)
     * @param minimum the minimum number of required results
     * @return the cursor names, or null if the resource has no repeating field
     * @throws MBeanException for generic errors
     * @throws NotFoundException if no results found
     */
    public String listRepeatingActionsRoles(String parentResourceId, int minimum)
    throws MBeanException,
           NotFoundException,
           InvalidParameterException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listRepeatingActionsRoles(").append(parentResourceId)
                      .append(",").append(minimum).append(")").toString());
        }

        // do work without auditing

        // are there fields
        Map resourceMapping = ResourceUtils.getMapFromResourceId(parentResourceId);
        ResourceIdInfo idInfo =
            ResourceUtils.getResourceIdInfo((String)resourceMapping.get(RESOURCE_TYPE));
        // This is the position of the repeating key among the type's key names, or -1 when the
        // type has no repeating field. In that case the method returns null instead of a cursor
        // name.
        int loc = idInfo.getSelfDescribingResource().getRepeatingFieldIndex();

        if (loc == -1) {
            return null;
        }

        // we have a repeating field - do we already have it set
        String fieldName = idInfo.getKeyNames()[loc];

        // A parent ID that already sets the repeating field has no repeating children, and that is
        // reported as NotFoundException.
        if (resourceMapping.containsKey(fieldName)) {
            throw new NotFoundException(SecurityLogger.getDefAuthImplNoSearchResults());
        }

        // list all repeating resources for this parent
        final String childIdStart = new StringBuffer().append(parentResourceId).append(KEY_SEPARATOR).append(fieldName).append('=').toString();

        // Lists IDs that start with "parent, field=" and do not contain the field name again after
        // that prefix, so only one repeating level is returned.
        return putCursor(manager.listRoles(minimum,
                                           new StartsWithCursorFilter(childIdStart) {
                                                    public boolean isValidResource(String searchResourceId) {
                                                        if (!super.isValidResource(searchResourceId)) {
                                                            return false;
                                                        }
                                                        // check one level...
                                                        return indexOf(searchResourceId, fieldName, childIdStart.length() + 1) < 0;
                                                    }
                                           }));
    }

    /**
     * Returns a resource ID/role mapping
     * @param resourceId the resource ID
     * @param roleName the role name
     * @return the proeprties
     * @throws InvalidParameterException if the roleName is null
     * @throws MBeanException for generic errors
     */
    public Properties getRole(String resourceId,
                              String roleName)
    throws MBeanException,
           InvalidParameterException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getRole(").append(resourceId).append(",")
                      .append(roleName).append(")").toString());
        }

        // do work
        if (roleName == null) {
            throw new InvalidParameterException(SecurityLogger.getNoRoleNameSupplied());
        }

        // A null resource ID is looked up as "", which also matches stored entries whose ID is
        // null or empty. Only the pair of resource ID and role name must match.
        final String resId = (resourceId != null) ? resourceId : "";

        Properties results = null;

        try {
            // A minimum of 1 asks for a single result. Only the first matching entry's properties
            // are returned, and this cursor is closed here and never registered in the cursors
            // table.
            Cursor cursor =
                manager.listRoles(1,
                                  new CursorFilter() {
                                           public boolean isValidRole(String searchResourceId, String searchRoleName) {
                                               String cmpId = (searchResourceId != null) ? searchResourceId : "";

                                               return resId.equals(cmpId) && roleName.equals(searchRoleName);
                                           }
                                  });

            // get the results, if any
            if ((cursor != null) && cursor.haveCurrent()) {
                results = cursor.getCurrentProperties();
            }

            // close cursor
            if (cursor != null) {
                cursor.close();
            }
        } catch (NotFoundException e) {
            // NotFoundException means no match, and the method then returns null instead of
            // throwing.
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append(LOG_PREFIX).append("getRole error: ").append(e.getMessage())
                          .toString());
            }
        }

        return results;
    }

     /**
     * Returns a resource ID/role mapping - searching up the scoped resource tree
     * @param resourceId the resource ID
     * @param roleName the role name
     * @return the proeprties
     * @throws InvalidParameterException if the roleName is null
     * @throws MBeanException for generic errors
     */
    public Properties getRoleScopedByResource(String resourceId,
                                              String roleName)
    throws MBeanException,
           InvalidParameterException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getRoleScopedByResource(").append(resourceId)
                      .append(",").append(roleName).append(")").toString());
        }

        // do work
        if (roleName == null) {
            throw new InvalidParameterException(SecurityLogger.getNoRoleNameSupplied());
        }

        // list the per resource role names
        Resource scopedResource = ResourceUtils.getScopedResource(resourceId);
        String scopedResIdStr;
        String scopedResId;
        Properties results;

        // Walks from the given resource up through getParentResource, trying each scoped ID
        // exactly, and finally the global scope looked up as "". The first match wins. null is
        // returned only after the global lookup also fails. When getScopedResource gives null at
        // the start, only the global scope is tried. getRole compares the role name and each
        // scoped ID exactly, so they are passed as they are.
        while (true) {
            // scope
            scopedResIdStr = null;
            // "" is the global-scope key, used once no scoped resource remains.
            scopedResId = "";

            if (scopedResource != null) {
                scopedResIdStr = scopedResource.toString();
                scopedResId = scopedResIdStr;
            }

            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append(LOG_PREFIX).append("getRoleScopedByResource: listRoles(")
                          .append((scopedResIdStr == null) ? "GLOBAL" : scopedResIdStr).append(",").append(roleName)
                          .append(")").toString());
            }

            // do work
            results = getRole(scopedResId, roleName);

            // if we are null, keep scoping
            if (results != null) {
                return results;
            }
            // hit end of scoping - send what we have
            else if (scopedResource == null) {
                return null;
            }
            // get the next scope
            else {
                scopedResource = scopedResource.getParentResource();
            }
        }
    }

    /**
     * return a list of all policies in the store as a cursor name
     * @return the cursor name
     * @throws NotFoundException if there results not found
     * @throws MBeanException for generic errors
     */
    public String listAllPolicies() throws NotFoundException, MBeanException {
        // returnInterface is handed to the cursor unchanged; the string variant passes false.
        return listAllPolicies(true);
    }

    /**
     * return a list of all policies in the store as XML (use with caution!)
     * @return the cursor name
     * @throws NotFoundException if there results not found
     * @throws MBeanException for generic errors
     */
    public String listAllPoliciesAsString() throws NotFoundException, MBeanException {
        return listAllPolicies(false);
    }

    /**
     * @throws NotFoundException if there results not found
     * @throws MBeanException for generic errors
     * @return the cursor name over all policies in the store
     */
    private String listAllPolicies(boolean returnInterface) throws NotFoundException, MBeanException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listAllPolicies()").toString());
        }

        // do work without auditing
        Iterator results = null;

        try {
            // The policies are read up front, and the cursor only iterates over the returned set.
            // A null set leaves internal null, which behaves like an empty store.
            Set res = store.readAllPolicies();
            results = (res != null) ? res.iterator() : null;
        } catch (DocumentParseException e) {
            // Parse, store and URI errors all become NotFoundException carrying the original
            // exception.
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        }

        // initialize cursor
        Iterator internal = (results != null) ? results : null;

        // Look-ahead cursor. hasNext pulls one policy into next without consuming it, and next()
        // hands it out and clears the slot. putCursor refuses the cursor when it reports no
        // current entry, so an empty store gives NotFoundException and no cursor name.
        return putCursor(new CursorImpl(ui.getNext(), returnInterface) {
                                 public boolean hasNext() {
                                     // Repeated hasNext calls do not advance the iterator while
                                     // next is still filled.
                                     return (next != null) || search();
                                 }

                                 public CursorElement next() throws InvalidCursorException {
                                     if (next == null) {
                                         search();

                                         // Once exhausted, next() throws instead of returning
                                         // null.
                                         if (next == null) {
                                             throw new InvalidCursorException(SecurityLogger.getDefAuthImplNoSearchResults());
                                         }
                                     }

                                     CursorElement result = next;
                                     next = null;

                                     return result;
                                 }

                                 private boolean search() {
                                     if ((internal != null) && internal.hasNext()) {
                                         Policy policy = (Policy)internal.next();
                                         next = new CursorElement(policy, 0, false);

                                         return true;
                                     } else {
                                         return false;
                                     }
                                 }
                             });
    }

    /**
     * return a list of all policy sets in the store as a cursor name
     * @return the cursor name
     * @throws NotFoundException if there results not found
     * @throws MBeanException for generic errors
     */
    public String listAllPolicySets() throws NotFoundException, MBeanException {
        return listAllPolicySets(true);
    }

    /**
     * return a list of all policy sets in the store as XML (use with caution!)
     * @return the cursor name
     * @throws NotFoundException if there results not found
     * @throws MBeanException for generic errors
     */
    public String listAllPolicySetsAsString() throws NotFoundException, MBeanException {
        return listAllPolicySets(false);
    }

    /**
     * @throws NotFoundException if there results not found
     * @throws MBeanException for generic errors
     * @return the cursor name over all policy sets in the store
     */
    private String listAllPolicySets(boolean returnInterface) throws NotFoundException, MBeanException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listAllPolicySets()").toString());
        }

        // do work without auditing
        Iterator results = null;

        try {
            Set res = store.readAllPolicySets();
            results = (res != null) ? res.iterator() : null;
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        }

        // initialize cursor
        Iterator internal = (results != null) ? results : null;

        // Same look-ahead cursor as in listAllPolicies, over the policy sets read above.
        return putCursor(new CursorImpl(ui.getNext(), returnInterface) {
                                 public boolean hasNext() {
                                     return (next != null) || search();
                                 }

                                 public CursorElement next() throws InvalidCursorException {
                                     if (next == null) {
                                         search();

                                         if (next == null) {
                                             throw new InvalidCursorException(SecurityLogger.getDefAuthImplNoSearchResults());
                                         }
                                     }

                                     CursorElement result = next;
                                     next = null;

                                     return result;
                                 }

                                 private boolean search() {
                                     if ((internal != null) && internal.hasNext()) {
                                         PolicySet policySet = (PolicySet)internal.next();
                                         next = new CursorElement(policySet, 0, false);

                                         return true;
                                     } else {
                                         return false;
                                     }
                                 }
                             });
    }

    /**
     * return the string form of the policy
     * @param policyId the policy ID
     * @param version the policy version
     * @return the policy
     * @throws NotFoundException if the policy could not be found
     * @throws MBeanException for generic errors
     */
    public String readPolicyAsString(String policyId,
                                     String version)
    throws NotFoundException,
           MBeanException
    {
        // A missing or unreadable policy fails in readPolicy before toString is reached.
        return readPolicy(policyId, version).toString();
    }

    /**
     * return the policy
     * @param policyId the policy ID
     * @param version the policy version
     * @return the policy
     * @throws NotFoundException if the policy could not be found
     * @throws MBeanException for generic errors
     */
    public Policy readPolicy(String policyId,
                             String version)
    throws NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("readPolicy(").append(policyId).append(", ")
                      .append(version).append(")").toString());
        }

        // do work without auditing
        try {
            URI id;

            try {
                // policyId must be a valid URI. The java.net exception is rewrapped so the shared
                // handler below reports it as NotFoundException.
                id = new URI(policyId);
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }

            Policy policy = store.readPolicy(id, version);

            // A null result from the store counts as missing, and the message names both the ID
            // and the version.
            if (policy == null) {
                throw new NotFoundException(new StringBuffer().append("Policy: ").append(policyId).append(", version: ")
                                                              .append(version).append(" not found").toString());
            }

            return policy;
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        }
    }

    /**
     * return the string form of the policy set
     * @param policySetId the policy set ID
     * @param version the policy set version
     * @return the policy set as a string
     * @throws NotFoundException if the policy could not be found
     * @throws MBeanException for generic errors
     */
    public String readPolicySetAsString(String policySetId,
                                        String version)
    throws NotFoundException,
           MBeanException
    {
        return readPolicySet(policySetId, version).toString();
    }

    /**
     * return the policy set
     * @param policySetId the policy set ID
     * @param version the policy set version
     * @return the policy set
     * @throws NotFoundException if the policy could not be found
     * @throws MBeanException for generic errors
     */
    public PolicySet readPolicySet(String policySetId,
                                   String version)
    throws NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("readPolicySet(").append(policySetId).append(", ")
                      .append(version).append(")").toString());
        }

        // do work without auditing
        try {
            URI id;

            try {
                id = new URI(policySetId);
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }

            PolicySet policySet = store.readPolicySet(id, version);

            if (policySet == null) {
                throw new NotFoundException(new StringBuffer().append("Policy set: ").append(policySetId)
                                                              .append(", version: ").append(version).append(" not found")
                                                              .toString());
            }

            return policySet;
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        }
    }

    /**
     * Parse the string into the correct eval state
     * @param status the status
     * @return the eval state
     * @throws MBeanException for any parsing mischief
     */
    private int parseStatus(String status) throws MBeanException {
        // Maps status names to store codes: "Active" is 0, "ByReference" is 1, "Inactive" is 2.
        // Matching is exact and case-sensitive, and null or any other text fails. The failure is
        // wrapped in MBeanException here. In the add, modify and status methods it therefore
        // escapes their catch clauses and reaches the caller as MBeanException, not
        // CreateException.
        try {
            if ("Active".equals(status)) {
                return 0;
            } else if ("ByReference".equals(status)) {
                return 1;
            } else if ("Inactive".equals(status)) {
                return 2;
            } else {
                throw new DocumentParseException(new StringBuffer().append("Invalid evaluation status: ").append(status)
                                                                   .toString());
            }
        } catch (DocumentParseException e) {
            throw new MBeanException(e);
        }
    }

    /**
     * Parse the int into the correct eval state
     * @param status the status
     * @return the eval state
     * @throws MBeanException for any parsing mischief
     */
    private String parseStatus(int status) throws MBeanException {
        try {
            // The reverse mapping also accepts 3 as "Entitlement", which the string form above
            // rejects. A status read back as "Entitlement" cannot be passed to modifyPolicyStatus
            // or modifyPolicySetStatus. XACML import into a metadata store adds its members with
            // code 3. Any other code fails as MBeanException.
            switch (status) {
            case 0:
                return "Active";

            case 1:
                return "ByReference";

            case 2:
                return "Inactive";

            case 3:
                return "Entitlement";

            default:
                throw new DocumentParseException(new StringBuffer().append("Invalid evaluation status: ").append(status)
                                                                   .toString());
            }
        } catch (DocumentParseException e) {
            throw new MBeanException(e);
        }
    }

    /**
     * Add a new policy
     * @param policyXml the policy XML
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicy(String policyXml)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicy()").toString());
        }

        // do work
        try {
            // parse the policy and add it
            Policy policy =
                PolicyUtils.readPolicy(aRegistry, policyXml, jaxpService.newDocumentBuilderFactory());
            // Parses with a fresh document builder factory from the JAXP service, then applies the
            // same checks as addPolicy(Policy). Parse failures become CreateException.
            addPolicy(policy);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Create a new policy.
     * @param policy the policy
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicy(Policy policy)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicy()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "addPolicy: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Order matters: the duplicate check and the evaluator build both run before the write, so
        // a duplicate or a policy the PDP cannot plan leaves the store untouched. The duplicate
        // check rejects only an exact pair of ID and version.
        try {
            // if the policy exists, then refuse the add
            if (store.hasPolicy(policy.getId(), policy.getVersion())) {
                // AlreadyExistsException is not caught below, so it reaches the caller unchanged.
                // Policy operations in this class are not audited.
                throw new AlreadyExistsException("Policy with matching ID and version already exists in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policy);

            // add to the store
            store.addPolicy(policy);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Add a new policy with the specified evaluation state
     * @param policyXml the policy XML
     * @param status the evaluation status
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicy(String policyXml,
                          String status)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicy()").toString());
        }

        // do work
        try {
            // parse the policy and add it
            Policy policy =
                PolicyUtils.readPolicy(aRegistry, policyXml, jaxpService.newDocumentBuilderFactory());
            addPolicy(policy, status);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Create a new policy with the specified status.
     * @param policy the policy
     * @param status the evaluation status
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicy(Policy policy,
                          String status)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicy()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "addPolicy: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Same order as addPolicy(Policy). The status is parsed only after both checks, just
        // before the write.
        try {
            // if the policy exists, then refuse the add
            if (store.hasPolicy(policy.getId(), policy.getVersion())) {
                throw new AlreadyExistsException("Policy with matching ID and version already exists in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policy);

            // add to the store
            store.addPolicy(policy, parseStatus(status));
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Add a new policy set.
     * @param policySetXml the policy set
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicySet(String policySetXml)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicySet()").toString());
        }

        // do work
        try {
            // parse the policy set and add it
            PolicySet policySet =
                PolicyUtils.readPolicySet(aRegistry, policySetXml,
                                          jaxpService.newDocumentBuilderFactory());
            // Only parse and URI errors need converting here, because the PolicySet overload
            // converts store and plan errors itself.
            addPolicySet(policySet);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Add a new policy set.
     * @param policySet the policy set
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicySet(PolicySet policySet)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicySet()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "addPolicySet: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Duplicate check, evaluator build and then the write, in the same order as for single
        // policies.
        try {
            // if the policy exists, then refuse the add
            if (store.hasPolicySet(policySet.getId(), policySet.getVersion())) {
                throw new AlreadyExistsException("Policy with matching ID and version already exists in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policySet);

            // add to the store
            store.addPolicySet(policySet);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Create a new policy set with the specified status.
     * @param policySetXml the policy set
     * @param status the evaluation status
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicySet(String policySetXml,
                             String status)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicySet()").toString());
        }

        // do work
        try {
            // parse the policy set and add it
            PolicySet policySet =
                PolicyUtils.readPolicySet(aRegistry, policySetXml,
                                          jaxpService.newDocumentBuilderFactory());
            addPolicySet(policySet, status);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Create a new policy set with the specified status.
     * @param policySet the policy set
     * @param status the evaluation status
     * @throws AlreadyExistsException if there is already a policy with that ID and version
     * @throws CreateException if the policy could not be created
     * @throws MBeanException for generic errors
     */
    public void addPolicySet(PolicySet policySet,
                             String status)
    throws CreateException,
           AlreadyExistsException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("addPolicySet()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "addPolicySet: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            // if the policy exists, then refuse the add
            if (store.hasPolicySet(policySet.getId(), policySet.getVersion())) {
                throw new AlreadyExistsException("Policy with matching ID and version already exists in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policySet);

            // add to the store
            store.addPolicySet(policySet, parseStatus(status));
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy
     * @param policyXml the policy XML
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicy(String policyXml)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicy()").toString());
        }

        // do work
        try {
            // parse the policy and update it
            Policy policy =
                PolicyUtils.readPolicy(aRegistry, policyXml, jaxpService.newDocumentBuilderFactory());
            modifyPolicy(policy);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy
     * @param policy the policy
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicy(Policy policy)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicy()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "modifyPolicy: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Mirror of addPolicy: the entry must already exist with the same ID and version, is
        // rebuilt as an evaluator, and only then replaced. This NotFoundException is not caught by
        // the clauses below and reaches the caller unchanged.
        try {
            // if the policy does not exist, then refuse the update
            if (!store.hasPolicy(policy.getId(), policy.getVersion())) {
                throw new NotFoundException("Policy with matching ID and version not yet present in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policy);

            // update the store
            store.setPolicy(policy);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy with the specified status
     * @param policyXml the policy XML
     * @param status the evaluation state
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicy(String policyXml,
                             String status)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicy()").toString());
        }

        // do work
        try {
            // parse the policy and update it
            Policy policy =
                PolicyUtils.readPolicy(aRegistry, policyXml, jaxpService.newDocumentBuilderFactory());
            modifyPolicy(policy, status);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy with the specified status
     * @param policy the policy
     * @param status the evaluation state
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicy(Policy policy,
                             String status)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicy()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "modifyPolicy: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Same checks as modifyPolicy(Policy). The status is parsed after the evaluator build, so
        // a bad status still leaves the stored policy untouched.
        try {
            // if the policy does not exist, then refuse the update
            if (!store.hasPolicy(policy.getId(), policy.getVersion())) {
                throw new NotFoundException("Policy with matching ID and version not yet present in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policy);

            // update the store
            store.setPolicy(policy, parseStatus(status));
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy set
     * @param policySetXml the policy set
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicySet(String policySetXml)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicySet()").toString());
        }

        // do work
        try {
            // parse the policy set and update it
            PolicySet policySet =
                PolicyUtils.readPolicySet(aRegistry, policySetXml,
                                          jaxpService.newDocumentBuilderFactory());
            modifyPolicySet(policySet);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy set
     * @param policySet the policy set
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicySet(PolicySet policySet)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicySet()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "modifyPolicySet: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // A policy set is replaced only when the same ID and version already exist and it can be
        // turned into an evaluator.
        try {
            // if the policy set does not exist, then refuse the update
            if (!store.hasPolicySet(policySet.getId(), policySet.getVersion())) {
                throw new NotFoundException("Policy set with matching ID and version not yet present in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policySet);

            // update the store
            store.setPolicySet(policySet);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy set with the specified evaluation status
     * @param policySetXml the policy set
     * @param status the evaluation status
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicySet(String policySetXml,
                                String status)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicySet()").toString());
        }

        // do work
        try {
            // parse the policy set and update it
            PolicySet policySet =
                PolicyUtils.readPolicySet(aRegistry, policySetXml,
                                          jaxpService.newDocumentBuilderFactory());
            modifyPolicySet(policySet, status);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy set with the specified evaluation status
     * @param policySet the policy set
     * @param status the evaluation status
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicySet(PolicySet policySet,
                                String status)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicySet()").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "modifyPolicySet: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Same checks as modifyPolicySet(PolicySet), with the status parsed just before the write.
        try {
            // if the policy set does not exist, then refuse the update
            if (!store.hasPolicySet(policySet.getId(), policySet.getVersion())) {
                throw new NotFoundException("Policy set with matching ID and version not yet present in store");
            }

            // anomaly check the document
            pdp.getEvaluator(policySet);

            // update the store
            store.setPolicySet(policySet, parseStatus(status));
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (EvaluationPlanException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("EvaluationPlanException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Update an existing policy with the new evaluation status
     * @param policyId the policy ID
     * @param version the policy version
     * @param status the evaluation status
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicyStatus(String policyId,
                                   String version,
                                   String status)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicyStatus(").append(policyId).append(", ")
                      .append(version).append(", ").append(status).append(")").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "modifyPolicyStatus: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Only the status changes, so no evaluator is built, but the policy must exist with this
        // ID and version. A malformed ID becomes CreateException here, while the read methods
        // report it as NotFoundException.
        try {
            try {
                URI id = new URI(policyId);

                // if the policy does not exist, then fail
                if (!store.hasPolicy(id, version)) {
                    throw new NotFoundException("Policy with matching ID and version not yet present in store");
                }

                store.setPolicyStatus(id, version, parseStatus(status));
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        }
    }

    /**
     * Get the current policy evaluation status
     * @param policyId the policy ID
     * @param version the policy version
     * @return the evaluation status
     * @throws NotFoundException if the policy could not be found
     * @throws MBeanException for generic errors
     */
    public String getPolicyStatus(String policyId,
                                  String version)
    throws NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getPolicyStatus(").append(policyId).append(", ")
                      .append(version).append(")").toString());
        }

        // do work
        try {
            try {
                // Every read failure is reported as NotFoundException. A stored code outside 0 to
                // 3 surfaces as MBeanException from parseStatus.
                URI id = new URI(policyId);

                // if the policy does not exist, then fail
                if (!store.hasPolicy(id, version)) {
                    throw new NotFoundException("Policy with matching ID and version not yet present in store");
                }

                return parseStatus(store.getPolicyStatus(id, version));
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        }
    }

    /**
     * Update an existing policy set with the new evaluation status
     * @param policySetId the policy set ID
     * @param version the policy set version
     * @param status the evaluation status
     * @throws NotFoundException if the policy could not be found
     * @throws CreateException if the policy could not be updated
     * @throws MBeanException for generic errors
     */
    public void modifyPolicySetStatus(String policySetId,
                                      String version,
                                      String status)
    throws CreateException,
           NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("modifyPolicySetStatus(").append(policySetId)
                      .append(", ").append(version).append(", ").append(status).append(")").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "modifyPolicySetStatus: Admin Server Unavailable");
            }

            throw new CreateException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Here URI and store errors become CreateException, while a DocumentParseException becomes
        // NotFoundException.
        try {
            try {
                URI id = new URI(policySetId);

                // if the policy does not exist, then fail
                if (!store.hasPolicySet(id, version)) {
                    throw new NotFoundException("Policy set with matching ID and version not yet present in store");
                }

                store.setPolicySetStatus(id, version, parseStatus(status));
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            throw new CreateException(e);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            throw new NotFoundException(e);
        }
    }

    /**
     * Get the current policy set evaluation status
     * @param policySetId the policy set ID
     * @param version the policy set version
     * @return the evaluation status
     * @throws NotFoundException if the policy could not be found
     * @throws MBeanException for generic errors
     */
    public String getPolicySetStatus(String policySetId,
                                     String version)
    throws NotFoundException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("getPolicySetStatus(").append(policySetId)
                      .append(", ").append(version).append(")").toString());
        }

        // do work
        try {
            try {
                URI id = new URI(policySetId);

                // if the policy does not exist, then fail
                if (!store.hasPolicySet(id, version)) {
                    throw new NotFoundException("Policy set with matching ID and version not yet present in store");
                }

                return parseStatus(store.getPolicySetStatus(id, version));
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal reads are all forms of not exists
            throw new NotFoundException(e);
        }
    }

    /**
     * Removes an existing policy
     * @param policyId the policy ID
     * @param version the policy version
     * @throws NotFoundException if the policy could not be found
     * @throws RemoveException if the policy could not be found
     * @throws MBeanException for generic errors
     */
    public void deletePolicy(String policyId,
                             String version)
    throws NotFoundException,
           RemoveException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("deletePolicy(").append(policyId).append(", ")
                      .append(version).append(")").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "deletePolicy: Admin Server Unavailable");
            }

            throw new RemoveException(SecurityLogger.getManagementOperationUnsupported());
        }

        // Existence is checked first, so a missing policy fails with NotFoundException. Store, URI
        // and parse failures are also reported as NotFoundException. RemoveException is raised
        // only when modifications are unsupported.
        try {
            try {
                URI id = new URI(policyId);

                // if the policy does not exist, then fail
                if (!store.hasPolicy(id, version)) {
                    throw new NotFoundException("Policy with matching ID and version not yet present in store");
                }

                store.deletePolicy(id, version);
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            // illegal removes are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal removes are all forms of not exists
            throw new NotFoundException(e);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal removes are all forms of not exists
            throw new NotFoundException(e);
        }
    }

    /**
     * Removes an existing policy set
     * @param policySetId the policy set ID
     * @param version the policy set version
     * @throws NotFoundException if the policy set could not be found
     * @throws RemoveException if the policy set could not be found
     * @throws MBeanException for generic errors
     */
    public void deletePolicySet(String policySetId,
                                String version)
    throws NotFoundException,
           RemoveException,
           MBeanException
    {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("deletePolicySet(").append(policySetId)
                      .append(", ").append(version).append(")").toString());
        }

        // do work without auditing
        if (!legacyInfo.getManagementModificationsSupported()) {
            if (log.isDebugEnabled()) {
                log.debug(LOG_PREFIX + "deletePolicySet: Admin Server Unavailable");
            }

            throw new RemoveException(SecurityLogger.getManagementOperationUnsupported());
        }

        try {
            try {
                URI id = new URI(policySetId);

                // if the policy does not exist, then fail
                if (!store.hasPolicySet(id, version)) {
                    throw new NotFoundException("Policy set with matching ID and version not yet present in store");
                }

                store.deletePolicySet(id, version);
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }
        } catch (URISyntaxException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("URISyntaxException: ").append(getTrace(e)).toString());
            }

            // illegal removes are all forms of not exists
            throw new NotFoundException(e);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("PolicyStoreException: ").append(getTrace(e)).toString());
            }

            // illegal removes are all forms of not exists
            throw new NotFoundException(e);
        } catch (DocumentParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("DocumentParseException: ").append(getTrace(e)).toString());
            }

            // illegal removes are all forms of not exists
            throw new NotFoundException(e);
        }
    }

    /**
     * Audit the event
     * @param status the auditevent status
     * @param action the audit event
     * @param resourceId the resource ID
     * @param roleName the role name
     * @param policy the role policy
     * @param failure the failure exception or null
     */
    private void audit(AuditSeverity status,
                       String action,
                       String resourceId,
                       String roleName,
                       String policy,
                       Exception failure)
    {
        // calculate the user
        Identity identity = identityService.getCurrentIdentity();

        // The current identity is looked up even when auditing is off. With no identity, the event
        // carries a null subject.
        Subject subject = (identity == null) ? null : identity.getSubject();

        // An event is written only when an audit service exists and reports auditing enabled;
        // otherwise the call has no effect.
        if ((auditor != null) && auditor.isAuditEnabled()) {
            AuditRoleEventImpl event =
                new AuditRoleEventImpl(status, action, resourceId, roleName, policy, subject);

            // failure if not null
            if (failure != null) {
                event.setFailureException(failure);
            }

            // write it out
            auditor.writeEvent(event);
        }
    }

    /**
     * Import data of a supported format
     * @param format the format
     * @param importFile the data source
     * @param props the import properties for the format
     * @throws InvalidParameterException if the parameters are invalid or there is a conversion problem
     * @throws ErrorCollectionException - if there is an error creating or deleting an individual node
     * @throws MBeanException - method failed.
     */
    public void importData(String format, String importFile, Properties props)
    throws MBeanException,
           InvalidParameterException,
           ErrorCollectionException
    {
        init();

        try {
            // The path is turned into a File without checks; format and readability are validated
            // by the private overload. Store, parse, URI and create failures are reported as
            // ErrorCollectionException, and InvalidParameterException passes through unchanged.
            importData(format, new File(importFile), props);
        } catch (DocumentParseException de) {
            throw new ErrorCollectionException(de);
        } catch (PolicyStoreException pse) {
            throw new ErrorCollectionException(pse);
        } catch (URISyntaxException use) {
            throw new ErrorCollectionException(use);
        } catch (CreateException ce) {
            throw new ErrorCollectionException(ce);
        }
    }

    /**
     * Import data of a supported format
     * @param format the format
     * @param importFile the data source
     * @param props the import properties for the format
     * @throws InvalidParameterException if the parameters are invalid or there is a conversion problem
     */
    private void importData(String format, File importFile, Properties props)
    throws PolicyStoreException,
           DocumentParseException,
           URISyntaxException,
           CreateException,
           InvalidParameterException
    {
        // we are expecting a support format
        if ((format == null) || !importFormats.contains(format)) {
            // The format must be one the MBean lists as supported. A null format is rejected
            // before contains is called.
            throw new InvalidParameterException(SecurityLogger.getInvalidFormat(format));
        }

        // we are expecting a file
        if (importFile.isDirectory() || !importFile.canRead() || (importFile.length() == 0)) {
            // Directories, unreadable paths and empty files are rejected up front with the
            // unable-to-read message.
            throw new InvalidParameterException(SecurityLogger.getUnableToReadFile(importFile.getAbsolutePath()));
        }

        // get a buffered reader
        try {
            // processing entitlement file
            if ("DefaultRoles".equals(format)) {
                // does the file have entries
                boolean hasLDIF = false;

                // buffer reader
                BufferedReader reader = new BufferedReader(new FileReader(importFile));

                try {
                    // hasLDIF is set for any entry read, even one that is skipped below. A file
                    // that yields no entry at all fails with InvalidParameterException after the
                    // reader is closed.
                    for (Map entry; ((entry = parseEntry(reader)) != null);) {
                        hasLDIF = true;

                        // smarts to recognize I am an entitlement/config
                        Collection objectClasses = (Collection)entry.get("objectclass");

                        // no ocl?
                        if (objectClasses == null) {
                            // Entries with no objectclass are skipped. Entries whose classes are
                            // neither ERole nor wlsRoleCollectionInfo fall through both branches.
                            // That covers the domain, realm, organizationalUnit and EPredicate
                            // entries the export writes.
                            continue;
                        } else if (objectClasses.contains("ERole")) {
                            // get the resource, creator info and expressions
                            Collection cn = (Collection)entry.get("cn");
                            Collection exprValues = (Collection)entry.get("EExpr");
                            Collection auxValues = (Collection)entry.get("EAux");

                            // A role entry needs exactly one cn value and exactly one EExpr value,
                            // or it is skipped without a log line. EAux is optional and is used
                            // only when it has exactly one value; otherwise the auxiliary is null.
                            if ((cn == null) || (cn.size() != 1) || (exprValues == null) ||
                                    (exprValues.size() != 1)) {
                                continue;
                            }

                            // grab cn and unescape
                            String resourceAndRole =
                                escaper.unescapeString((String)(cn.iterator().next()));

                            // base64 decode the persistent expression and the auxiliary data
                            String pExpr = uuDecode((String)(exprValues.iterator().next()));
                            // The resource and role both come from the unescaped cn.
                            String auxiliary = (auxValues == null) || (auxValues.size() != 1)
                                               ? null
                                               : uuDecode((String)(auxValues.iterator().next()));

                            // split
                            String resource;
                            String role;
                            // Splits at the first "::", so "res::role" gives resource "res" and
                            // role "role". A role name containing "::" keeps everything after the
                            // first one. A cn without "::" imports as a role named "" on that
                            // resource.
                            int separatorPos = resourceAndRole.indexOf("::");

                            if (separatorPos < 0) {
                                // resource only
                                resource = resourceAndRole;
                                role = "";
                            } else {
                                // both
                                resource = resourceAndRole.substring(0, separatorPos);
                                role = resourceAndRole.substring(separatorPos + 2);
                            }

                            if (log.isDebugEnabled()) {
                                log.debug(new StringBuffer().append("PExpr: ").append(pExpr).toString());
                            }

                            // The persistent form is parsed back into an expression and stored in
                            // its toString form. A null parse result stores "" as the expression.
                            Expression parsedExpr = Parser.parsePersistantForm(pExpr);

                            // get generated expression
                            String expr = (parsedExpr != null) ? parsedExpr.toString() : "";

                            // get the collection name
                            String collName = null;
                            Collection collectionNames = (Collection)entry.get("wlsCollectionName");

                            if ((collectionNames != null) && (collectionNames.size() == 1)) {
                                collName =
                                    escaper.unescapeString((String)(collectionNames.iterator().next()));
                            }

                            // get the deploy info
                            boolean isDeployed = false;
                            // Only the exact value "deploy" marks the role as deployed. It pairs
                            // with the "wlsCreatorInfo: deploy" line that generateEntitlementEntry
                            // writes for SourceData "Deployment".
                            Collection creatorInfo = (Collection)entry.get("wlsCreatorInfo");

                            if ((creatorInfo != null) && (creatorInfo.size() == 1)) {
                                isDeployed = "deploy".equals(creatorInfo.iterator().next());
                            }

                            // Imported roles are always stored with isEntitlement false.
                            boolean isEntitlement = false;

                            try {
                                // and set it
                                manager.setRoleImport(resource, role, expr, auxiliary, isDeployed, collName,
                                                      isEntitlement);

                                if (log.isDebugEnabled()) {
                                    log.debug(new StringBuffer().append("Res: ").append(resource).append(" Role: ")
                                              .append(role).append(" Expr: ").append(expr).toString());
                                }
                            } catch (ConflictException e) {
                                // A role already present is kept as stored and logged as a
                                // duplicate for this provider, and the import continues with the
                                // next entry.
                                SecurityLogger.logDuplicateLDAPEntryForProvider(log, "XACMLRoleMapper",
                                                                                resourceAndRole);
                            }
                        }
                        // role collection
                        else if (objectClasses.contains("wlsRoleCollectionInfo")) {
                            Collection collectionNames = (Collection)entry.get("wlsCollectionName");

                            // A collection entry needs exactly one name. Version and timestamp
                            // default to "" when they are absent or repeated.
                            if ((collectionNames == null) || (collectionNames.size() != 1)) {
                                continue;
                            }

                            // grab name and unescape
                            String collName =
                                escaper.unescapeString((String)(collectionNames.iterator().next()));

                            // get collection version
                            String cVersion = "";
                            Collection collectionVersions = (Collection)entry.get("wlsCollectionVersion");

                            if ((collectionVersions != null) && (collectionVersions.size() == 1)) {
                                cVersion = (String)(collectionVersions.iterator().next());
                            }

                            // get collection timestamp
                            String cTimestamp = "";
                            Collection collectionTimestamps = (Collection)entry.get("wlsCollectionTimestamp");

                            if ((collectionTimestamps != null) && (collectionTimestamps.size() == 1)) {
                                cTimestamp = (String)(collectionTimestamps.iterator().next());
                            }

                            // determine dryrun
                            boolean isDryRun = false;

                            // the import operations
                            if (isDryRun) {
                                manager.createRoleCollectionInfo(collName, cVersion, cTimestamp);
                            } else {
                                // if there is already one, don't import
                                StoredRoleCollectionInfo info = manager.getRoleCollectionInfo(collName);

                                // An existing collection with the same name is kept unchanged and
                                // only logged as a duplicate.
                                if (info == null) {
                                    // not yet present, create it
                                    manager.createRoleCollectionInfo(collName, cVersion, cTimestamp);
                                } else {
                                    if (log.isDebugEnabled()) {
                                        log.debug(new StringBuffer().append(collName)
                                                  .append(" role collection not imported").toString());
                                    }
                                    SecurityLogger.logDuplicateLDAPEntryForProvider(log, "XACMLRoleMapper",
                                                                                    collName);
                                }
                            }
                        }
                    }
                } finally {
                    // The reader is closed on every path, including failures thrown from inside
                    // the loop.
                    reader.close();
                }

                // if we read no LDIF entries
                if (!hasLDIF) {
                    throw new InvalidParameterException(SecurityLogger.getUnableToReadFile(importFile.getAbsolutePath()));
                }
            }
            // XACML
            else if ("XACML".equals(format)) {
                // read a policy set
                FileInputStream io = new FileInputStream(importFile);

                try {
                    // Only a container set of the shape exportData writes is accepted. Its ID must
                    // equal SET_ID and its combining algorithm must be deny-overrides, both
                    // compared as strings.
                    PolicySet policySet =
                        PolicyUtils.readPolicySet(aRegistry, io, jaxpService.newDocumentBuilderFactory());

                    // ensure that the policy set is correct
                    if (!SET_ID.equals(policySet.getId().toString())) {
                        throw new InvalidParameterException("Illegal import policy set");
                    } else if (!DENY_OVERRIDES.equals(policySet.getCombiningAlgId().toString())) {
                        throw new InvalidParameterException("Illegal import policy set combining algorithm");
                    }

                    List policyList = policySet.getPoliciesPolicySetsAndReferences();

                    // A container set with no member list imports nothing and still succeeds.
                    if (policyList != null) {
                        // if the store keeps metadata and entitlements...
                        if ((this.store instanceof MetaDataPolicyStore) &&
                                (this.store instanceof EntitlementAwarePolicyStore)) {
                            // The metadata path runs only when the store is both a metadata store
                            // and entitlement-aware. Members are added with status code 3 and the
                            // metadata parsed from the set's description, looked up by the
                            // member's ID string. A member with no metadata entry is added with
                            // null metadata.
                            MetaDataPolicyStore metaStore = (MetaDataPolicyStore)this.store;

                            // roles + metadata...
                            Map dataMap =
                                MetaDataXMLDescription.readRoleMapperDescription(manager,
                                                                                 policySet.getDescription(),
                                                                                 jaxpService.newDocumentBuilderFactory());

                            // Members already present with the same ID and version are skipped,
                            // not overwritten. Nested policy sets are added as single members
                            // without descending into them. A ConcurrentModificationException
                            // skips only the current member.
                            for (Iterator m = policyList.iterator(); m.hasNext(); ) {
                                try {
                                    Object curMember = m.next();

                                    if (curMember instanceof Policy) {
                                        Policy policy = (Policy)curMember;

                                        if (!metaStore.hasPolicy(policy.getId(), policy.getVersion())) {
                                            metaStore.addPolicy(policy, 3,
                                                                (PolicyMetaData)dataMap.get(policy.getId().toString()));
                                        }
                                    } else if (curMember instanceof PolicySet) {
                                        PolicySet curPolicySet = (PolicySet)curMember;

                                        if (!metaStore.hasPolicySet(curPolicySet.getId(), curPolicySet.getVersion())) {
                                            metaStore.addPolicySet(curPolicySet, 3,
                                                                   (PolicyMetaData)dataMap.get(curPolicySet.getId()
                                                                                                        .toString()));
                                        }
                                    }
                                } catch (ConcurrentModificationException cme) {
                                    // noop
                                    continue;
                                }
                            }
                        }
                        // otherwise, no metadata
                        else {
                            // Without metadata support, members are added with the store's default
                            // status, again only when the same ID and version are absent.
                            for (Iterator m = policyList.iterator(); m.hasNext(); ) {
                                try {
                                    Object curMember = m.next();

                                    if (curMember instanceof Policy) {
                                        Policy curPolicy = (Policy)curMember;

                                        if (!this.store.hasPolicy(curPolicy.getId(), curPolicy.getVersion())) {
                                            this.store.addPolicy(curPolicy);
                                        }
                                    } else if (curMember instanceof PolicySet) {
                                        PolicySet curPolicySet = (PolicySet)curMember;

                                        if (!this.store.hasPolicySet(curPolicySet.getId(), curPolicySet.getVersion())) {
                                            this.store.addPolicySet(curPolicySet);
                                        }
                                    }
                                } catch (ConcurrentModificationException cme) {
                                    // noop
                                    continue;
                                }
                            }
                        }
                    }
                } finally {
                    // The input stream is closed on every path, including rejected container sets.
                    io.close();
                }
            }
        } catch (IOException e) {
            // I/O errors from either format surface as the XACML IOException type.
            throw new com.bea.security.xacml.IOException(e);
        }
    }

    /**
     * Parse a txt entry
     * @param reader the reader
     * @return the entry map or null if LDIF terminator reached
     */
    private Map<String, Collection<String>> parseEntry(BufferedReader reader) throws com.bea.security.xacml.IOException {
        // expect entries like
        //         dn: cn=<name>,ou=<unit>,o=<organization>
        //         cn: <name>
        //         objectclass: person
        //         objectclass: top
        Map dataMap = new HashMap();

        try {
            // An entry runs until a blank line or the end of input. The key is the text before the
            // first colon. A second colon right after it is only a marker, so "EExpr:: <base64
            // text>" gives key "EExpr" with the value still Base64-encoded, and "cn: res::role"
            // gives key "cn" with value "res::role". Values are trimmed after the empty check.
            // Lines with nothing after the colon are dropped. Repeated keys collect into one list
            // in file order.
            for (String line; (((line = reader.readLine()) != null) && line.length() > 0);) {
                // get the key-value pair
                int pos = line.indexOf(':');

                // a line without a colon, such as a comment, is skipped
                if (pos < 0) {
                    continue;
                }

                String key = line.substring(0, pos);

                // ':' handling
                if (line.length() > pos + 1) {
                    if (line.charAt(pos + 1) == ':') {
                        pos++;
                    }
                }

                // the value (base64 encoded for '::' keys)
                String value = line.substring(pos + 1);

                // move on if we have no value
                if ((value == null) || (value.length() == 0)) {
                    continue;
                }

                // pull out the collection
                Collection curVal = (Collection)dataMap.get(key);

                // create it if it does not exist
                if (curVal == null) {
                    curVal = new ArrayList();
                    dataMap.put(key, curVal);
                }

                // add in the value
                curVal.add(value.trim());
            }
        } catch (IOException e) {
            throw new com.bea.security.xacml.IOException(e);
        }

        // An entry with no usable lines comes back as null, and importData treats that as the end
        // of the file. So two blank lines in a row, or an entry whose values are all empty, end
        // the import at that point even if more entries follow.
        return dataMap.isEmpty() ? null : dataMap;
    }

    /**
     * Export the data in the specified format and write the results to the destination.
     * @param exportFormat the format type
     * @param exportDestination an absolute pathname to the data destination
     * @param props the export properties for the format
     * @throws InvalidParameterException if there is an unsupported format or the destination cannot be written
     * @throws ErrorCollectionException - if there is an error retrieving individual data node
     * @throws MBeanException - method failed.
     */
    public void exportData(String exportFormat, String exportDestination, Properties props)
    throws MBeanException,
           InvalidParameterException,
           ErrorCollectionException
    {
        init();

        // global check
        if ((exportFormat == null) || !exportFormats.contains(exportFormat)) {
            // Same supported-format check as importData; a null format is rejected.
            throw new InvalidParameterException(SecurityLogger.getInvalidFormat(exportFormat));
        }

        try {
            try {
                // output
                FileOutputStream stream = new FileOutputStream(exportDestination);
                // The destination is created or truncated before any data is read, so a failure
                // part way leaves a partial file. Closing the PrintStream in the finally block
                // also closes the file stream under it.
                PrintStream printer = new PrintStream(stream);

                try {
                    // DefaultRoles output order is: domain, realm and ERole container entries, one
                    // entry per role, role collection entries, then predicate entries. Every entry
                    // ends with a blank line, which parseEntry needs to separate entries.
                    if ("DefaultRoles".equals(exportFormat)) {
                        // generate top domain information
                        printer.print(new StringBuffer().append("dn: dc=@domain@").append(end).append("dc: @domain@")
                                                        .append(end).append("objectclass: top").append(end)
                                                        .append("objectclass: domain").append(end).append(end)
                                                        .append("dn: ou=@realm@,dc=@domain@").append(end)
                                                        .append("ou: @realm@").append(end).append("objectclass: top")
                                                        .append(end).append("objectclass: organizationalUnit").append(end)
                                                        .append(end).append("dn: ou=ERole,ou=@realm@,dc=@domain@")
                                                        .append(end).append("objectclass: top").append(end)
                                                        .append("objectclass: organizationalUnit").append(end)
                                                        .append("ou: ERole").append(end).append(end).toString());

                        // list all the roles
                        String cursor = null;

                        // putCursor throws NotFoundException built from a message only when the
                        // store holds no roles. One with no nested exception means "no entries",
                        // and the collection and predicate sections are still written.
                        try {
                            cursor = listAllRoles(0);
                        } catch (NotFoundException nfe) {
                            if (nfe.getNested() != null) {
                                throw nfe;
                            }
                        }

                        if (cursor != null) {
                            // The export cursor is registered in the cursors table like a client
                            // cursor and is removed again by close after the loop, also when an
                            // entry fails.
                            try {
                                while (this.haveCurrent(cursor)) {
                                    printer.print(generateEntitlementEntry(this.getCurrentProperties(cursor)));
                                    this.advance(cursor);
                                }
                            } finally {
                                // close
                                this.close(cursor);
                            }
                        }

                        // roles collection info
                        List roleCollectionInfoList = manager.getAllRoleCollectionInfo();

                        // The collection container entry is written only when the manager returns
                        // a list, even an empty one.
                        if (roleCollectionInfoList != null) {
                            printer.print(new StringBuffer().append("dn: ou=ERoleCollectionInfo,ou=@realm@,dc=@domain@")
                                                            .append(end).append("objectclass: top").append(end)
                                                            .append("objectclass: organizationalUnit").append(end)
                                                            .append("ou: ERoleCollectionInfo").append(end).append(end)
                                                            .toString());

                            for (Iterator m = roleCollectionInfoList.iterator(); m.hasNext(); ) {
                                printer.print(generateRoleCollectionInfoEntry((StoredRoleCollectionInfo)m.next()));
                            }
                        }

                        // output direct predicate list
                        Collection predicates = manager.getPredicates();

                        if (predicates != null) {
                            printer.print(new StringBuffer().append("dn: ou=EPredicate,ou=@realm@,dc=@domain@").append(end)
                                                            .append("objectclass: top").append(end)
                                                            .append("objectclass: organizationalUnit").append(end)
                                                            .append("ou: EPredicate").append(end).append(end).toString());

                            // load predicates
                            for (Iterator m = predicates.iterator(); m.hasNext(); ) {
                                printer.print(generatePredicateEntry((String)m.next()));
                            }
                        }
                    } else if ("XACML".equals(exportFormat)) {
                        // All policies and policy sets go into one container set with an empty
                        // target and deny-overrides, the shape the XACML import checks for. The
                        // description carries the store's metadata, or is null when the store
                        // keeps none.
                        try {
                            // output all the policies
                            Set policies = store.readAllPolicies();
                            Set policySets = store.readAllPolicySets();

                            // collect the outgoing objects
                            List references = new ArrayList();

                            if (policies != null) {
                                references.addAll(policies);
                            }

                            if (policySets != null) {
                                references.addAll(policySets);
                            }

                            // XML stream/description
                            String description = generateXmlDesciption(policies, policySets);

                            // the set
                            new PolicySet(SET_ID_URI, new Target(null, null, null, null),
                                          DENY_OVERRIDES_URI, description, references)
                                    .encode(printer);
                        } catch (PolicyStoreException pse) {
                            throw new ErrorCollectionException(pse);
                        } catch (URISyntaxException use) {
                            throw new ErrorCollectionException(use);
                        }
                    }
                } finally {
                    printer.close();
                }
            } catch (IOException e) {
                throw new com.bea.security.xacml.IOException(e);
            }
        } catch (com.bea.security.xacml.IOException ioe) {
            // File errors, including a destination that cannot be opened, are reported as
            // InvalidParameterException carrying only the I/O message.
            throw new InvalidParameterException(ioe.getMessage());
        } catch (DocumentParseException de) {
            throw new ErrorCollectionException(de);
        } catch (NotFoundException nfe) {
            // A NotFoundException that wraps a real failure becomes ErrorCollectionException with
            // that failure. One with no nested exception is only logged.
            if (nfe.getNested() != null) {
                throw new ErrorCollectionException(nfe.getNested());
            }
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append("exportData(): ").append(nfe.getMessage()).toString());
            }

            return;
        } catch (InvalidCursorException ice) {
            throw new ErrorCollectionException(ice);
        }
    }

    /**
     * Writes one ERole entry in the layout importData reads back. The cn is the escaped resource
     * ID, followed by "::" and the role name when a role is present.
     */
    private String generateEntitlementEntry(Properties entry) throws UnsupportedEncodingException,
            com.bea.security.xacml.IOException, DocumentParseException {
        // query the resource.role properties
        String resourceId = escaper.escapeString(entry.getProperty("ResourceId"));
        String resourceAndRole = resourceId;

        String role = entry.getProperty("RoleName");

        // append the role name when present
        if (role != null) {
            resourceAndRole = new StringBuffer().append(resourceAndRole).append("::")
                                                 .append(role).toString();
        }

        // build the entry output
        StringBuffer printer = new StringBuffer();

        // role + role data
        printer.append("dn: cn=");
        printer.append(resourceAndRole);
        printer.append(",ou=ERole,ou=@realm@,dc=@domain@");
        printer.append(end);
        printer.append("objectclass: top");
        printer.append(end);
        printer.append("objectclass: ERole");
        printer.append(end);
        printer.append("cn: ");
        printer.append(resourceAndRole);
        printer.append(end);

        // calculate the entitlement
        printer.append("EExpr:: ");

        // The stored expression is re-parsed and converted to its persistent form, then
        // Base64-encoded as UTF-8. Import decodes and parses it back into an expression.
        String genExpr = entry.getProperty("Expression");

        // generate the expression
        String persistantForm = Parser.getPersistantForm(Parser.generateExpression(genExpr, true));

        // Base64 of the persistent form
        printer.append(uuEncode(persistantForm));
        printer.append(end);

        // auxiliary
        String auxil = entry.getProperty("AuxiliaryData");

        // Auxiliary data is written only when present. Without an EAux line, import sets the
        // auxiliary to null.
        if (auxil != null) {
            printer.append("EAux:: ");
            printer.append(uuEncode(auxil));
            printer.append(end);
        }

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append("Res: ").append(resourceId).append(" Role: ").append(role)
                      .append(" Expr: ").append(genExpr).append(" PExpr: ").append(persistantForm).toString());
        }

        // deployment data
        String sourceData = entry.getProperty("SourceData");

        // Only SourceData "Deployment" is recorded, and import maps it back to a deployed role.
        if ((sourceData != null) && "Deployment".equals(sourceData)) {
            printer.append("wlsCreatorInfo: deploy");
            printer.append(end);
        }

        // collection name
        String collName = entry.getProperty("CollectionName");

        // Null or empty collection names are not written, so such roles import with no collection
        // name.
        if ((collName != null) && (collName.length() > 0)) {
            printer.append("wlsCollectionName: ");
            printer.append(escaper.escapeString(collName));
            printer.append(end);
        }

        // must terminate
        printer.append(end);

        return printer.toString();
    }

    /**
     * The collection entry is read back by the wlsRoleCollectionInfo branch of importData, which
     * needs the single wlsCollectionName line written here.
     */
    private String generateRoleCollectionInfoEntry(StoredRoleCollectionInfo entry) {
        // build the entry output
        String collName = escaper.escapeString(entry.getName());
        StringBuffer printer = new StringBuffer();

        // role collection
        printer.append("dn: wlsCollectionName=");
        printer.append(collName);
        printer.append(",ou=ERoleCollectionInfo,ou=@realm@,dc=@domain@");
        printer.append(end);
        printer.append("objectclass: top");
        printer.append(end);
        printer.append("objectclass: wlsRoleCollectionInfo");
        printer.append(end);
        printer.append("wlsCollectionName: ");
        printer.append(collName);
        printer.append(end);
        printer.append("wlsCollectionVersion: ");
        printer.append(entry.getVersion());
        printer.append(end);
        printer.append("wlsCollectionTimestamp: ");
        printer.append(entry.getTimestamp());
        printer.append(end);

        // terminate
        printer.append(end);

        return printer.toString();
    }

    /**
     * importData has no branch for EPredicate entries, so these entries are written to the file
     * but skipped when it is read back.
     */
    private String generatePredicateEntry(String className) {
        // for each entity/class, output the entry
        StringBuffer printer = new StringBuffer();
        printer.append("dn: cn=");
        printer.append(className);
        printer.append(",ou=EPredicate,ou=@realm@,dc=@domain@");
        printer.append(end);
        printer.append("objectclass: top");
        printer.append(end);
        printer.append("objectclass: EPredicate");
        printer.append(end);
        printer.append("cn: ");
        printer.append(className);
        printer.append(end);

        // terminate
        printer.append(end);

        return printer.toString();
    }

    /**
     * Generate the XML metadata description of the exported policies
     * @param policies the policies
     * @param policySets the policy sets
     * @return the description, or null if the store keeps no metadata
     * @throws PolicyStoreException for generic errors
     */
    private String generateXmlDesciption(Set<Policy> policies,
                                         Set<PolicySet> policySets)
    throws PolicyStoreException {
        // short circuit the processing if we can't do anything with it
        if (!(this.store instanceof MetaDataPolicyStore)) {
            // Without a metadata store the description is null, and the exported container set
            // carries none.
            return null;
        }

        // generate the XML doc
        MetaDataPolicyStore metaStore = (MetaDataPolicyStore)this.store;
        StringBuffer description = new StringBuffer();

        // use the correct method
        try {
            MetaDataXMLDescription.generateRoleMapperDesciption(metaStore,
                                                               description,
                                                               policies,
                                                               policySets);
        } catch (PolicyStoreException e) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer().append(LOG_PREFIX).append("generateXmlDesciption:").append(e.toString())
                          .toString(), e);
            }
            // rethrow the error
            throw e;
        }

        return description.toString();
    }

    /**
     * null is encoded as the empty string. Text is turned into UTF-8 bytes before Base64 encoding.
     */
    private static String uuEncode(String str) throws UnsupportedEncodingException {
        if (str == null) {
            str = "";
        }

        return b64Encoder.encodeBuffer(str.getBytes("UTF8"));
    }

    /**
     * Decodes the Base64 text and reads the bytes as UTF-8. A decoder I/O error is rethrown as the
     * XACML IOException type.
     */
    private static String uuDecode(String str) throws UnsupportedEncodingException, com.bea.security.xacml.IOException {
        try {
            return new String(b64Decoder.decodeBuffer(str), "UTF8");
        } catch (IOException e) {
            throw new com.bea.security.xacml.IOException(e);
        }
    }

    /**
     * return a String array of role names and URIs for an application and context path
     * @param application the app name (can't be null)
     * @param contextPath the context path (can't be null)
     * @return the role names and URIs
     * @throws MBeanException for generic errors
     */
    public String[] listAllRolesAndURIs(String application, String contextPath)
    throws MBeanException {
        //init()
        init();

        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append(LOG_PREFIX).append("listAllRolesAndURIs(").append(application)
                      .append(",").append(contextPath).append(")").toString());
        }

        // do work
        String[] results = EMPTY_STRING_ARRAY;

        // A null application or context path skips the search and returns the shared empty array.
        try {
            // get the role data for web apps only
            if ((application != null) && (contextPath != null)) {
                // the prefix
                String modulePrefix;

                // Application "myapp" with context path "/shop" gives the prefix "type=<url>,
                // application=myapp, contextPath=/shop, uri". Only URL resources of that web
                // module that carry a uri field pass.
                modulePrefix =
                    new StringBuffer().append(TYPE_ID).append("<url>")
                                      .append(APP_SEARCH_ID).append(application).append(KEY_SEPARATOR)
                                      .append(CONTEXT_RESOURCE_KEY).append('=')
                                      .append(contextPath).append(KEY_SEPARATOR).append("uri").toString();

                // now, get all the resource IDs
                Set resourceIds = manager.getRoleResourceIds();

                if (resourceIds != null) {
                    // filter by match type
                    TreeSet values = new TreeSet();
                    Iterator curIter = resourceIds.iterator();
                    ResourcePolicyIdUtil.RoleResource roleResource;
                    String curId;
                    String curURI;

                    while (curIter.hasNext()) {
                        roleResource = (ResourcePolicyIdUtil.RoleResource)curIter.next();
                        curId = roleResource.getResourceId();

                        // if the roleType, application or module does not match, then ignore it
                        // if it is not a URI resource, then ignore it
                        if ((curId != null) && curId.startsWith(modulePrefix)) {
                            if (log.isDebugEnabled()) {
                                log.debug(new StringBuffer().append("Found: ").append(curId).toString());
                            }

                            // IDs without a usable uri value are dropped.
                            curURI = getURIFromURLResource(curId);

                            if (curURI != null) {
                                // Each entry is "role, uri". The TreeSet sorts the entries and
                                // collapses duplicates.
                                values.add(new StringBuffer().append(roleResource.getRole()).append(KEY_SEPARATOR)
                                                             .append(curURI).toString());
                            }
                        }
                    }

                    // the results
                    if (!values.isEmpty()) {
                        results = (String[])values.toArray(new String[values.size()]);
                    }
                }
            }
        }
        // report the failure
        catch (NotFoundException e) {
            // A search failure always reaches the caller as MBeanException with the search-failed
            // message.
            handleException(e, SecurityLogger.getDefRoleMapImplSearchFailed(e.getMessage()));
        }

        return results;
    }

    /**
     * Utility method to get the URI from the resource ID
     * @param resId the resource ID
     * @return the associated URI or null
     */
    private static String getURIFromURLResource(String resId) {
        // Returns the text after the first "uri=", up to the next comma or the end of the ID.
        // "..., uri=/a/b, httpMethod=GET" gives "/a/b". A "uri=" at the very end, or one followed
        // directly by a comma, gives null.
        int index;

        // if there is not one after our key, return null
        if (((index = resId.indexOf("uri=")) < 0) || ((index += 4) >= resId.length())) {
            return null;
        }

        // is it the last field
        int nextIndex;
        String temp;

        if ((nextIndex = resId.indexOf(',', index)) > index) {
            temp = resId.substring(index, nextIndex);
        } else if (nextIndex < 0) {
            temp = resId.substring(index);
        } else {
            return null;
        }

        return temp;
    }

     /**
     * Evaluate the supplied XACML request document and return the result
     * @param request the XACML authorization request as a string
     * @return the XACML authorization response as a string
     * @throws InvalidParameterException for parsing errors reading the request
     * @throws MBeanException for generic errors
     */
    public String evaluate(String request)
    throws InvalidParameterException, MBeanException
    {
        //init()
        init();

        // Do work
        return evaluateInternal(request, pdp).toString();
    }

    /**
     * Evaluate the supplied XACML request document against the specified policy input and return the result
     * @param request the XACML authorization request
     * @param policies the path to the policy files
     * @return the XACML authorization response
     * @throws InvalidParameterException for parsing errors reading the request or policy root
     * @throws MBeanException for generic errors
     */
    public String evaluate(String request,
                           String policies)
    throws InvalidParameterException, MBeanException
    {
        //init()
        init();

        // Do work with specified policy store
        try {
            // A new PDP over a file store rooted at the given path is built on every call, and the
            // configured store and PDP are not used. Parse and store failures become result code 2
            // responses with the syntax-error or processing-error status. A bad URI is thrown as
            // InvalidParameterException.
            return evaluateInternal(request,
                                    pdpFac.createRoleAssignmentPDP(aRegistry,
                                                                   PolicyStoreHelper.getFileStore(aRegistry, log,
                                                                                                  policies,
                                                                                                  jaxpService),
                                                                   frameworkCtxFactory, log,
                                                                   legacyInfo.getProductionModeEnabled())).toString();
        }
        // the only thrown ones - convert to responses
        catch (DocumentParseException e) {
            return new Response(Collections.singletonList(
                                        new Result(2,
                                                   new Status(new StatusCode(SYNTAX_ERROR_CODE_URI),
                                                              e.getMessage()))))
                   .toString();
        } catch (URISyntaxException e) {
            throw new InvalidParameterException(e.getMessage());
        } catch (PolicyStoreException e) {
            return new Response(Collections.singletonList(
                                        new Result(2,
                                                   new Status(new StatusCode(PROCESSING_ERROR_CODE_URI),
                                                              e.getMessage()))))
                   .toString();
        }
    }

    /**
     * Evaluate the supplied XACML request file against the specified policy input and writes the resulting XACML response document
     * to the requested location.
     * @param request the file path to the XACML request document
     * @param response the location to write the response document
     * @param policies the path to the policy files
     * @throws InvalidParameterException for parsing errors reading the request or writing the response
     * @throws MBeanException for generic errors
     */
    public void evaluate(String request,
                         String response,
                         String policies)
    throws InvalidParameterException, MBeanException
    {
        //init()
        init();

        Response resp;

        try {
            // read the request
            Request req;

            try {
                // The request file is parsed with a fresh document builder factory, and the stream
                // is closed before evaluation starts.
                FileInputStream in = new FileInputStream(request);

                try {
                    req =
                        ContextUtils.readRequest(aRegistry, in, jaxpService.newDocumentBuilderFactory());
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new com.bea.security.xacml.IOException(e);
            }

            // evaluate the request with the specified policy store
            resp =
                evaluateInternal(req,
                                 pdpFac.createRoleAssignmentPDP(aRegistry,
                                                                PolicyStoreHelper.getFileStore(aRegistry, log,
                                                                                               policies,
                                                                                               jaxpService),
                                                                frameworkCtxFactory, log,
                                                                legacyInfo.getProductionModeEnabled()));
        }
        // the only thrown ones - convert to responses
        catch (DocumentParseException e) {
            resp = new Response(Collections.singletonList(
                                        new Result(2,
                                                   new Status(new StatusCode(SYNTAX_ERROR_CODE_URI), e.getMessage()))));
        } catch (URISyntaxException e) {
            throw new InvalidParameterException(e.getMessage());
        } catch (PolicyStoreException e) {
            resp = new Response(Collections.singletonList(
                                        new Result(2,
                                                   new Status(new StatusCode(PROCESSING_ERROR_CODE_URI), e.getMessage()))));
        }

        // write the response
        try {
            // The response file is written for error responses too. Only a write failure is
            // thrown, with a fixed message that does not carry the cause.
            FileOutputStream out = new FileOutputStream(response);

            try {
                resp.encode(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new InvalidParameterException("Error writing response file");
        }
    }

    /**
     * A parse error in the request text becomes a syntax-error response instead of an exception.
     * URI and store errors become InvalidParameterException.
     */
    private Response evaluateInternal(String request,
                                      RoleAssignmentPolicyDecisionPoint decisionPoint)
    throws InvalidParameterException {
        // read the request - catch the parse errors for the response
        Request context;

        try {
            context = ContextUtils.readRequest(aRegistry, request, jaxpService.newDocumentBuilderFactory());
        } catch (DocumentParseException e) {
            return new Response(Collections.singletonList(
                                        new Result(2,
                                                   new Status(new StatusCode(SYNTAX_ERROR_CODE_URI),
                                                              e.getMessage()))));
        } catch (URISyntaxException e) {
            throw new InvalidParameterException(e);
        } catch (PolicyStoreException e) {
            throw new InvalidParameterException(e);
        }

        // Evaluate
        return evaluateInternal(context, decisionPoint);
    }

    /**
     * Builds exactly one Result. The resource ID is read before evaluation so that error results
     * still carry it. When the attribute has several values, the first from the bag's iterator is
     * used.
     */
    private Response evaluateInternal(Request request, RoleAssignmentPolicyDecisionPoint decisionPoint)
    throws InvalidParameterException {
        Result result;
        String resourceId = null;

        try {
            // get the resource ID in case later code gives an error
            EvaluationCtx ctx = ctxFactory.create(request);
            AttributeEvaluator id =
                ctx.getResourceAttributes().getEvaluatable(RESOURCEID_ATTR_URI, STRING_TYPE);

            if (id != null) {
                Bag idBag = id.evaluateToBag(ctx);

                if ((idBag != null) && (idBag.size() > 0)) {
                    resourceId = ((StringAttribute)idBag.iterator().next()).getValue();
                }
            }

            PolicyDecision decision = decisionPoint.evaluate(ctx);

            // Decision values 0 and 1 are copied into the result with the decision's obligations,
            // if any. Every other value becomes result 3 without obligations. All three carry the
            // ok status.
            switch (decision.getDecisionValue()) {
            case PolicyDecision.PERMIT:
                result =
                    new Result(Result.PERMIT, new Status(new StatusCode(OK_CODE_URI)),
                               decision.hasObligations() ? new Obligations(decision.getObligations()) : null,
                               resourceId);
                break;

            case PolicyDecision.DENY:
                result =
                    new Result(1, new Status(new StatusCode(OK_CODE_URI)),
                               decision.hasObligations() ? new Obligations(decision.getObligations()) : null,
                               resourceId);
                break;

            default:
                result = new Result(Result.NOT_APPLICABLE, new Status(new StatusCode(OK_CODE_URI)), resourceId);
            }
        }
        // already handled exceptions
        catch (MissingAttributeException e) {
            // A missing attribute gets its own status. Any other Throwable from context creation
            // or evaluation becomes a processing-error result, so evaluation failures never
            // propagate out of this method.
            result =
                new Result(2, new Status(new StatusCode(MISSING_ATTRIBUTE_CODE_URI)),
                           resourceId);
        } catch (Throwable t) {
            // treat all other errors as generic processing errors
            result =
                new Result(2, new Status(new StatusCode(PROCESSING_ERROR_CODE_URI)),
                           resourceId);
        }

        // return
        return new Response(Collections.singletonList(result));
    }

    /**
     * Handles MBeanExceptions
     * @param exception the original throwable
     * @param message the specific error message
     * @throws MBeanException the new MBeanException
     */
    private void handleException(Exception exception, String message) throws MBeanException {
        // Always throws, and callers never continue past the call.
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append("Exception: ").append(exception.toString()).toString());
            log.debug(new StringBuffer().append("Message: ").append(message).toString());
        }

        throw new MBeanException(exception, message);
    }

    /**
     * Convert the throwable to a stack trace
     * @param t the throwable
     * @return the String form of the trace
     */
    private String getTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));

        return out.toString();
    }

    /**
     * A wildcard cursor filter that additionally requires an exact key=value field in the resource ID.
     */
    private static class ResourceCursorFilter extends WildcardCursorFilter {
        private String key;
        private String value;

        /**
         * The inherited wildcard pattern does the broad match, and this class adds an exact
         * whole-field test. It is needed because a pattern such as "type=*, application=myapp*"
         * also matches resources of "myapp2". value is expected already unescaped, as
         * listRolesByApplication and listRolesByComponent pass it.
         */
        public ResourceCursorFilter(String resourceIds, String key, String value) {
            super(resourceIds);
            this.key = key;
            this.value = value;
        }

        public boolean isValidResource(String searchResourceId) {
            // did matching succeed?
            if (!super.isValidResource(searchResourceId)) {
                return false;
            }

            // are we out of filtering bounds?
            else if (key == null) {
                // With no key, the wildcard match alone decides.
                return true;
            }

            else if ((searchResourceId == null) || (searchResourceId.length() == 0)) {
                // A null or empty ID cannot hold the required field.
                return false;
            }

            // build the ", key=value" field to look for
            String keyField = new StringBuffer().append(KEY_SEPARATOR).append(key).append('=')
                                            .append((value == null) ? "" : value).toString();
            // The search is escape-aware, and a null value is searched as an empty one.
            int index = indexOf(searchResourceId, keyField, 0);

            if (index < 0) {
                return false;
            }

            index += keyField.length();

            // The field must end at the end of the ID or right before the next ", ". With
            // application=myapp, the IDs "type=<ejb>, application=myapp" and "type=<ejb>,
            // application=myapp, module=m" pass, while "type=<ejb>, application=myapp2" fails
            // because "2" follows the match. Only the first unescaped occurrence of the field is
            // tested.
            return (index == searchResourceId.length()) || (searchResourceId.indexOf(KEY_SEPARATOR, index) == index);
        }
    }
}
