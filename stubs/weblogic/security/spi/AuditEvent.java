// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** An event written to the audit service; toString() is its message. */
public interface AuditEvent {

    String toString();
}
