// Stand-in for the server's security SPI.
package weblogic.security.spi;

public interface PolicyConsumerFactory {

    PolicyConsumer getPolicyConsumer();
}
