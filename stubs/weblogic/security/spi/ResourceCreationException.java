// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Deploying a policy failed. */
public class ResourceCreationException extends Exception {

    public ResourceCreationException(String message) {
        super(message);
    }

    public ResourceCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
