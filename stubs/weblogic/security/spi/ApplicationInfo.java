// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Describes the application (or one of its components) being deployed. */
public interface ApplicationInfo {

    /** Kinds of deployable components. */
    enum ComponentType {
        APPLICATION, WEBAPP, EJB, CONNECTOR, WEBSERVICE
    }

    String getApplicationIdentifier();

    /** May be null, meaning the whole application. */
    ComponentType getComponentType();

    /** The web context path for WEBAPP, the module name for EJB; may be null. */
    String getComponentName();
}
