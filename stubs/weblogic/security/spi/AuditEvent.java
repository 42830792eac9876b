// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** An event written to the audit service; toString() is its message. */
public interface AuditEvent {

    String getEventType();

    AuditSeverity getSeverity();

    /** The exception that caused a failure, or null. */
    Exception getFailureException();

    String toString();
}
