// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown by import and export when errors occurred; the error is the nested exception.
 */
public class ErrorCollectionException extends Exception {
    public ErrorCollectionException(String message) {
        super(message);
    }

    public ErrorCollectionException(Throwable nested) {
        super(nested);
    }

    public ErrorCollectionException(String message, Throwable nested) {
        super(message, nested);
    }

    /**
     * The wrapped exception (the cause), or null when there is none.
     */
    public Throwable getNested() {
        return getCause();
    }
}
