// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Receives policy collections. */
public interface PolicyConsumer {

    /** Returns null when the collection has already been consumed. */
    PolicyCollectionHandler getPolicyCollectionHandler(PolicyCollectionInfo info) throws ConsumptionException;
}
