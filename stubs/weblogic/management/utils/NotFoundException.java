// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when the named item does not exist.
 */
public class NotFoundException extends Exception {
    public NotFoundException(String message) {
        super(message);
    }

    public NotFoundException(Throwable nested) {
        super(nested);
    }

    public NotFoundException(String message, Throwable nested) {
        super(message, nested);
    }

    /**
     * The wrapped exception (the cause), or null when there is none.
     */
    public Throwable getNested() {
        return getCause();
    }
}
