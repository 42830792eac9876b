// Stand-in for the server's common security services.
package com.bea.common.security.legacy.spi;

/** Domain and realm settings seen by the providers. */
public interface LegacyConfigInfoSpi {

    String getDomainName();

    /** True when web context paths are compared in lower case. */
    boolean getWebAppFilesCaseInsensitive();

    boolean getProductionModeEnabled();

    /** False when the management MBeans may not change anything. */
    boolean getManagementModificationsSupported();

    String getRootDirectory();

    String getStoreServiceName();

    String getBootStrapServiceName();

    String getJAXPFactoryServiceName();
}
