// Stand-in for the server's management framework.
package weblogic.management.internal.mbean;

/**
 * Marks a binder of read-only security MBeans; such a binder also binds blank values.
 */
public interface SecurityReadOnlyMBeanBinder {
}
