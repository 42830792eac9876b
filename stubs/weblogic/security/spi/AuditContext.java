// Stand-in for the server's security SPI.
package weblogic.security.spi;

import weblogic.security.service.ContextHandler;

/** An audit event that carries context information. */
public interface AuditContext {

    ContextHandler getContext();
}
