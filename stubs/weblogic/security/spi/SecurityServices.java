// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Services the realm hands to a provider in initialize. */
public interface SecurityServices {
}
