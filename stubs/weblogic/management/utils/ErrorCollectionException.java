// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown by import and export when errors occurred; the error is the nested exception.
 */
public class ErrorCollectionException extends Exception {
    public ErrorCollectionException(Throwable nested) {
        super(nested);
    }
}
