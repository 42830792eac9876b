// Stand-in for the server's management framework.
package weblogic.management.security;

/**
 * Management interface of a security realm.
 */
public interface RealmMBean {
    String getName();
}
