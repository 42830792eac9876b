// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Name, version and timestamp of a policy collection; version and timestamp are not null. */
public interface PolicyCollectionInfo {

    String getName();

    String getVersion();

    String getTimestamp();
}
