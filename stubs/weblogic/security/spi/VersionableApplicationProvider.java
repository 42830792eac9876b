// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** A provider that keeps its data per application version. */
public interface VersionableApplicationProvider {

    /** Creates the data of appId, copying it from sourceAppId when that is not null. */
    void createApplicationVersion(String appId, String sourceAppId) throws ApplicationVersionCreationException;

    void deleteApplicationVersion(String appId) throws ApplicationVersionRemovalException;

    void deleteApplication(String appName) throws ApplicationRemovalException;
}
