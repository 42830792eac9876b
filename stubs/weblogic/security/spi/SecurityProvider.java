// Stand-in for the server's security SPI.
package weblogic.security.spi;

import weblogic.management.security.ProviderMBean;

/** Life cycle common to all security providers. */
public interface SecurityProvider {

    void initialize(ProviderMBean mbean, SecurityServices services);

    String getDescription();

    void shutdown();
}
