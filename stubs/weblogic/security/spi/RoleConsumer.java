// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Receives role collections. */
public interface RoleConsumer {

    /** Returns null when the collection has already been consumed. */
    RoleCollectionHandler getRoleCollectionHandler(RoleCollectionInfo info) throws ConsumptionException;
}
