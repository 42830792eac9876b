// Stand-in for the server's security realm: boots both XACML providers as the server does.
package weblogic.security.realm;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import com.bea.common.security.service.AuditService;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.IdentityService;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import java.io.File;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.providers.utils.ResourceUtils;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizationProviderImpl;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanBinder;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImpl;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanBinder;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanImpl;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperProviderImpl;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.Resource;
import weblogic.security.spi.WLSGroup;

/**
 * A realm of a domain with a root directory. It builds both provider MBeans through their binders
 * as children of this realm bean, creates each provider from the MBean's provider class name and
 * initializes it with the security services below.
 */
public class SecurityRealm implements RealmMBean, DescriptorBean {
    private final String name;
    private final String domainName;
    private final String rootDirectory;
    private boolean managementModificationsSupported = true;
    private final List<AuditEvent> auditEvents = new ArrayList<AuditEvent>();
    private final Map<String, Map<String, Object>> stores = new ConcurrentHashMap<String, Map<String, Object>>();
    private final ExtendedSecurityServices services = new RealmServices();
    private final XACMLAuthorizerMBeanImpl authorizerMBean;
    private final XACMLRoleMapperMBeanImpl roleMapperMBean;
    private XACMLAuthorizationProviderImpl authorizer;
    private XACMLRoleMapperProviderImpl roleMapper;

    public SecurityRealm() throws Exception {
        this("mydomain", "myrealm", new File(".").getAbsolutePath());
    }

    public SecurityRealm(String domainName, String name, String rootDirectory) throws Exception {
        this.domainName = domainName;
        this.name = name;
        this.rootDirectory = rootDirectory;
        authorizerMBean = new XACMLAuthorizerMBeanImpl(this, 0);
        new XACMLAuthorizerMBeanBinder(authorizerMBean) { }.bindAttribute("Name", "XACMLAuthorizer");
        roleMapperMBean = new XACMLRoleMapperMBeanImpl(this, 1);
        new XACMLRoleMapperMBeanBinder(roleMapperMBean) { }.bindAttribute("Name", "XACMLRoleMapper");
        initialize();
    }

    /**
     * Creates both providers from the class names their MBeans give and initializes them.
     */
    public void initialize() throws Exception {
        authorizer = (XACMLAuthorizationProviderImpl) create(authorizerMBean.getProviderClassName());
        authorizer.initialize(authorizerMBean, services);
        roleMapper = (XACMLRoleMapperProviderImpl) create(roleMapperMBean.getProviderClassName());
        roleMapper.initialize(roleMapperMBean, services);
    }

    public void shutdown() {
        authorizer.shutdown();
        roleMapper.shutdown();
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public String getName() {
        return name;
    }

    public XACMLAuthorizerMBeanImpl getAuthorizerMBean() {
        return authorizerMBean;
    }

    public XACMLRoleMapperMBeanImpl getRoleMapperMBean() {
        return roleMapperMBean;
    }

    public XACMLAuthorizationProviderImpl getAuthorizer() {
        return authorizer;
    }

    public XACMLRoleMapperProviderImpl getRoleMapper() {
        return roleMapper;
    }

    public List<AuditEvent> getAuditEvents() {
        return auditEvents;
    }

    public void setManagementModificationsSupported(boolean supported) {
        managementModificationsSupported = supported;
    }

    /**
     * A subject holding the user and one group principal per group name.
     */
    public static Subject subject(String user, String... groups) {
        Subject subject = new Subject();
        if (user != null) {
            subject.getPrincipals().add(new User(user));
        }
        for (String group : groups) {
            subject.getPrincipals().add(new Group(group));
        }
        return subject;
    }

    public static Resource resource(String resourceId) {
        return ResourceUtils.getScopedResource(resourceId);
    }

    /**
     * componentType is the name of an ApplicationInfo.ComponentType constant (e.g. WEBAPP), or null.
     */
    public static ApplicationInfo application(final String applicationId, final String componentType,
            final String componentName) throws Exception {
        final ApplicationInfo.ComponentType type = componentType == null ? null
                : (ApplicationInfo.ComponentType) ApplicationInfo.ComponentType.class.getField(componentType).get(null);
        return new ApplicationInfo() {
            public String getApplicationIdentifier() {
                return applicationId;
            }

            public ApplicationInfo.ComponentType getComponentType() {
                return type;
            }

            public String getComponentName() {
                return componentName;
            }
        };
    }

    private static class User implements Principal {
        private final String name;

        User(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }
    }

    private static class Group extends User implements WLSGroup {
        Group(String name) {
            super(name);
        }
    }

    private class RealmServices implements ExtendedSecurityServices, LegacyConfigInfoSpi, Services {
        private final LoggerSpi logger = new LoggerSpi() {
            public boolean isDebugEnabled() {
                return Boolean.getBoolean("xacml.debug");
            }

            public void debug(String msg) {
                if (isDebugEnabled()) {
                    System.out.println("<Debug> " + msg);
                }
            }

            public void debug(String msg, Throwable t) {
                debug(msg + " " + t);
            }

            public void warn(String msg) {
                System.out.println("<Warning> " + msg);
            }
        };

        private final AuditService audit = new AuditService() {
            public boolean isAuditEnabled() {
                return true;
            }

            public void writeEvent(AuditEvent event) {
                auditEvents.add(event);
                System.out.println("<Audit> " + event);
            }
        };

        private final Subject caller = new Subject();

        private final IdentityService identity = new IdentityService() {
            public Identity getCurrentIdentity() {
                return new Identity() {
                    public Subject getSubject() {
                        return caller;
                    }
                };
            }
        };

        private final StoreService store = new StoreService() {
            public Map<String, Object> getStore(String storeName) {
                return stores.computeIfAbsent(storeName, n -> new ConcurrentHashMap<String, Object>());
            }
        };

        private final BootStrapService bootStrap = new BootStrapService() { };

        private final JAXPFactoryService jaxp = new JAXPFactoryService() {
            public DocumentBuilderFactory newDocumentBuilderFactory() {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                return factory;
            }
        };

        public LoggerSpi getLogger(String loggerName) {
            return logger;
        }

        public AuditService getAuditService() {
            return audit;
        }

        public IdentityService getIdentityService() {
            return identity;
        }

        public LegacyConfigInfoSpi getLegacyConfig() {
            return this;
        }

        public Services getServices() {
            return this;
        }

        public Object getService(String serviceName) throws ServiceInitializationException {
            if ("StoreService".equals(serviceName)) {
                return store;
            }
            if ("BootStrapService".equals(serviceName)) {
                return bootStrap;
            }
            if ("JAXPFactoryService".equals(serviceName)) {
                return jaxp;
            }
            throw new ServiceInitializationException("No service named " + serviceName);
        }

        public String getDomainName() {
            return domainName;
        }

        public String getRootDirectory() {
            return rootDirectory;
        }

        public boolean getProductionModeEnabled() {
            return Boolean.getBoolean("xacml.productionMode");
        }

        public boolean getWebAppFilesCaseInsensitive() {
            return Boolean.getBoolean("xacml.webAppFilesCaseInsensitive");
        }

        public boolean getManagementModificationsSupported() {
            return managementModificationsSupported;
        }

        public String getStoreServiceName() {
            return "StoreService";
        }

        public String getBootStrapServiceName() {
            return "BootStrapService";
        }

        public String getJAXPFactoryServiceName() {
            return "JAXPFactoryService";
        }
    }
}
