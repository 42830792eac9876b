// Stand-in for the server's management framework.
package weblogic.management.security;

/**
 * Management interface common to all security providers of a realm.
 */
public interface ProviderMBean {
    /**
     * The realm that contains this provider, or null when it is not contained by a realm.
     */
    RealmMBean getRealm();

    String getName();

    String getDescription();

    String getVersion();

    /**
     * Name of the class that implements the provider.
     */
    String getProviderClassName();
}
