// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Takes the roles of one role collection. */
public interface RoleCollectionHandler {

    void setRole(Resource resource, String roleName, String[] userAndGroupNames) throws ConsumptionException;

    void done() throws ConsumptionException;
}
