// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Takes the policies of one policy collection. */
public interface PolicyCollectionHandler {

    void setPolicy(Resource resource, String[] roleNames) throws ConsumptionException;

    void setUncheckedPolicy(Resource resource) throws ConsumptionException;

    void done() throws ConsumptionException;
}
