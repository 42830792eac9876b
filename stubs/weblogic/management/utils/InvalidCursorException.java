// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when a cursor handle is unknown, closed or exhausted.
 */
public class InvalidCursorException extends Exception {
    public InvalidCursorException(String message) {
        super(message);
    }

    public InvalidCursorException(Throwable nested) {
        super(nested);
    }

    public InvalidCursorException(String message, Throwable nested) {
        super(message, nested);
    }

    /**
     * The wrapped exception (the cause), or null when there is none.
     */
    public Throwable getNested() {
        return getCause();
    }
}
