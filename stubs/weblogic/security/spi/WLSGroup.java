// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Marks a principal that stands for a group; every other principal is a user. */
public interface WLSGroup extends java.security.Principal {
}
