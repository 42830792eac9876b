// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when a cursor handle is unknown, closed or exhausted.
 */
public class InvalidCursorException extends Exception {
    public InvalidCursorException(String message) {
        super(message);
    }
}
