// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when an item cannot be removed.
 */
public class RemoveException extends Exception {
    public RemoveException(String message) {
        super(message);
    }

    public RemoveException(String message, Throwable nested) {
        super(message, nested);
    }
}
