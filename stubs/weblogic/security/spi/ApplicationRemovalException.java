// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Removing the data of an application failed. */
public class ApplicationRemovalException extends Exception {

    public ApplicationRemovalException(String message, Throwable cause) {
        super(message, cause);
    }
}
