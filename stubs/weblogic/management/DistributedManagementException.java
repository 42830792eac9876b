// Stand-in for the server's management framework.
package weblogic.management;

/**
 * Thrown when a management change could not be carried out on every server of the domain.
 */
public class DistributedManagementException extends Exception {
}
