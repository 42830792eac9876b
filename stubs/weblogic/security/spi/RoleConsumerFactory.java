// Stand-in for the server's security SPI.
package weblogic.security.spi;

public interface RoleConsumerFactory {

    RoleConsumer getRoleConsumer();
}
