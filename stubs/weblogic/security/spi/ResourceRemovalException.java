// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Removing deployed policies failed. */
public class ResourceRemovalException extends Exception {

    public ResourceRemovalException(String message) {
        super(message);
    }

    public ResourceRemovalException(String message, Throwable cause) {
        super(message, cause);
    }
}
