// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Deploying a role failed. */
public class RoleCreationException extends Exception {

    public RoleCreationException(String message) {
        super(message);
    }

    public RoleCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
