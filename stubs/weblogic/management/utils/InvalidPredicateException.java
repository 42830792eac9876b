// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when a predicate class cannot be registered.
 */
public class InvalidPredicateException extends Exception {
    public InvalidPredicateException(String message) {
        super(message);
    }

    public InvalidPredicateException(Throwable nested) {
        super(nested);
    }

    public InvalidPredicateException(String message, Throwable nested) {
        super(message, nested);
    }

    /**
     * The wrapped exception (the cause), or null when there is none.
     */
    public Throwable getNested() {
        return getCause();
    }
}
