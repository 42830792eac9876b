// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor;

/**
 * Thrown when a bean gets the same key (its name) as a sibling bean.
 */
public class BeanAlreadyExistsException extends IllegalArgumentException {
    public BeanAlreadyExistsException(String message) {
        super(message);
    }
}
