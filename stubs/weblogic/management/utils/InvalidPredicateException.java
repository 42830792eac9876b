// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when a predicate class cannot be registered.
 */
public class InvalidPredicateException extends Exception {
    public InvalidPredicateException(String message) {
        super(message);
    }
}
