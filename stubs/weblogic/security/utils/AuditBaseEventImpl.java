// Stand-in for the server's audit event base class.
package weblogic.security.utils;

import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditSeverity;

/**
 * Base of audit events. The message (toString) is "<eventType><severity>", then what
 * writeAttributes appends, then the failure exception if one is set.
 */
public class AuditBaseEventImpl implements AuditEvent {

    private final AuditSeverity severity;
    private final String eventType;
    private Exception failureException;

    public AuditBaseEventImpl(AuditSeverity severity, String eventType) {
        this.severity = severity;
        this.eventType = eventType;
    }

    public void setFailureException(Exception failureException) {
        this.failureException = failureException;
    }

    /** Appends the attributes of the event; subclasses call super first. The base has none. */
    protected void writeAttributes(StringBuffer buf) {
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append('<').append(eventType).append("><").append(severity).append('>');
        writeAttributes(buf);
        if (failureException != null) {
            buf.append("<FailureException = ").append(failureException).append('>');
        }
        return buf.toString();
    }
}
