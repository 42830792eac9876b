// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Removing the data of an application version failed. */
public class ApplicationVersionRemovalException extends Exception {

    public ApplicationVersionRemovalException(String message, Throwable cause) {
        super(message, cause);
    }
}
