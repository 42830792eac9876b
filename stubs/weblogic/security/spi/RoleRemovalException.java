// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Removing deployed roles failed. */
public class RoleRemovalException extends Exception {

    public RoleRemovalException(String message) {
        super(message);
    }

    public RoleRemovalException(String message, Throwable cause) {
        super(message, cause);
    }
}
