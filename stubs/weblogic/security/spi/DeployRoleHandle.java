// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Handle that ties the calls of one role deployment together. */
public interface DeployRoleHandle {
}
