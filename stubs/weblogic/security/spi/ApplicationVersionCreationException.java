// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Creating the data of an application version failed. */
public class ApplicationVersionCreationException extends Exception {

    public ApplicationVersionCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
