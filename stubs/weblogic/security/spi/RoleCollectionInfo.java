// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Name, version and timestamp of a role collection; version and timestamp are not null. */
public interface RoleCollectionInfo {

    String getName();

    String getVersion();

    String getTimestamp();
}
