// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Consuming a policy or role collection failed. */
public class ConsumptionException extends Exception {

    public ConsumptionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConsumptionException(Throwable cause) {
        super(cause);
    }
}
