// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Handle that ties the calls of one policy deployment together. */
public interface DeployPolicyHandle {
}
