// Stand-in for the server's security provider utilities.
package weblogic.security.providers.utils;

import java.util.IdentityHashMap;
import java.util.Map;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;

/**
 * Registry of the services given to each provider, keyed by the identity of the provider's MBean
 * (a null MBean is a valid key), so that the MBean implementations can find them.
 */
public class SecurityHelper {

    private static final Map<ProviderMBean, ExtendedSecurityServices> SERVICES = new IdentityHashMap<>();

    private SecurityHelper() {
    }

    /** Registers the services of an MBean; null services remove the entry. */
    public static void setExtendedSecurityServices(ProviderMBean mbean, ExtendedSecurityServices services) {
        synchronized (SERVICES) {
            if (services == null) {
                SERVICES.remove(mbean);
            } else {
                SERVICES.put(mbean, services);
            }
        }
    }

    /** The services registered for the MBean, or null. */
    public static ExtendedSecurityServices getExtendedSecurityServices(ProviderMBean mbean) {
        synchronized (SERVICES) {
            return SERVICES.get(mbean);
        }
    }
}
