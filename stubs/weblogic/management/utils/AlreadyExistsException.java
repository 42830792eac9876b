// Stand-in for the server's management framework.
package weblogic.management.utils;

/**
 * Thrown when an item to be created exists already.
 */
public class AlreadyExistsException extends Exception {
    public AlreadyExistsException(String message) {
        super(message);
    }
}
