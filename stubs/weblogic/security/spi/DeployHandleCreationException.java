// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Starting a deployment failed. */
public class DeployHandleCreationException extends Exception {

    public DeployHandleCreationException(String message) {
        super(message);
    }

    public DeployHandleCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
