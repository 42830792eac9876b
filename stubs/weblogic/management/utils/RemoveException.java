// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when an item cannot be removed.
 */
public class RemoveException extends Exception {
    public RemoveException(String message) {
        super(message);
    }

    public RemoveException(Throwable nested) {
        super(nested);
    }

    public RemoveException(String message, Throwable nested) {
        super(message, nested);
    }

    /**
     * The wrapped exception (the cause), or null when there is none.
     */
    public Throwable getNested() {
        return getCause();
    }
}
