// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** Severity of an audit event. */
public final class AuditSeverity {

    public static final AuditSeverity SUCCESS = new AuditSeverity("SUCCESS");
    public static final AuditSeverity FAILURE = new AuditSeverity("FAILURE");

    private final String name;

    private AuditSeverity(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
