// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when an argument of a management operation is not valid.
 */
public class InvalidParameterException extends Exception {
    public InvalidParameterException(String message) {
        super(message);
    }

    public InvalidParameterException(Throwable nested) {
        super(nested);
    }
}
