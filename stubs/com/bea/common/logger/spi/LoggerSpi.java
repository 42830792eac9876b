// Stand-in for the server's logger SPI.
package com.bea.common.logger.spi;

/** A named logger of the security services. */
public interface LoggerSpi {

    boolean isDebugEnabled();

    void debug(String msg);

    void debug(String msg, Throwable t);

    void warn(String msg);
}
