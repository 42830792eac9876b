// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when an item to be created exists already.
 */
public class AlreadyExistsException extends Exception {
    public AlreadyExistsException(String message) {
        super(message);
    }

    public AlreadyExistsException(Throwable nested) {
        super(nested);
    }

    public AlreadyExistsException(String message, Throwable nested) {
        super(message, nested);
    }

    /**
     * The wrapped exception (the cause), or null when there is none.
     */
    public Throwable getNested() {
        return getCause();
    }
}
