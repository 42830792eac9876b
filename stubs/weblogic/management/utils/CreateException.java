// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when an item cannot be created or updated.
 */
public class CreateException extends Exception {
    public CreateException(String message) {
        super(message);
    }

    public CreateException(Throwable nested) {
        super(nested);
    }

    public CreateException(String message, Throwable nested) {
        super(message, nested);
    }
}
