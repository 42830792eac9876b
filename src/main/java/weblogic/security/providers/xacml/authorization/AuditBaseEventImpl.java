package weblogic.security.providers.xacml.authorization;

import javax.security.auth.Subject;

import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuditContext;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditSeverity;

/**
 *
 * AuditBaseEventImpl is a superclass of the specific implementation of the
 * possible audit events
 *
 */
public class AuditBaseEventImpl extends weblogic.security.utils.AuditBaseEventImpl
    implements AuditEvent, AuditContext {
    
    /**
     * This is the label written before the subject in the log message.
     */
    private final static String SUBJECT_ATTR = "Subject";

    /**
     * The subject in this audit event
     */
    private Subject subject = null;

    /**
     * 
     * 
     * @param inSeverity an <CODE>AuditSeverity</CODE> representing the
     * severity of the event being audited. This object is used to determine the severity of the 
     * AuditEvent.
     *
     * @param inEventName a <CODE>java.lang.String</CODE>, the name of the AuditEvent
     *
     * @param inSubject a <CODE>Subject</CODE>, the subject of the audit event
     */
    public AuditBaseEventImpl(AuditSeverity inSeverity, String inEventName,
                         Subject inSubject ) {
        super(inSeverity,inEventName);
        // The subject is stored without checks. It is passed unchanged to Utils.displaySubject
        // when attributes are written.
        subject = inSubject;
    }

    /**
     * Stays null until setContext is called, so getContext returns null before then.
     */
    private ContextHandler context = null;

    /**
     * Allows providers to store additional context information 
     * they use to process this <code>AuditEvent</code>.
     *
     * @param inContext a <code>ContextHandler</code> for the audit context.
     */
    public void setContext(ContextHandler inContext){
        context = inContext;
    }
    
    /**
     * Returns the ContextHandler object associated with this <code>AuditEvent</code>
     *
     * @return ContextHandler
     */
    public ContextHandler getContext() {
        return context;
    }
    
    /**
     * Writes the attributes of this object to a <code>StringBuffer</code>. The
     * <code>StringBuffer</code> will be used to create the message that is
     * then written to the log.
     *
     * @param inBuffer - <code>StringBuffer</code> to which the attributes
     *                     are written.
     *
     */
    protected void writeAttributes(StringBuffer inBuffer) {
        // Superclass attributes come first, so the order is base attributes, then subject, then
        // any subclass attributes.
        super.writeAttributes(inBuffer);

        // Writes "<Subject = " followed by the displayed subject and ">".
        inBuffer.append("<");
        inBuffer.append(SUBJECT_ATTR);
        inBuffer.append(" = ");
        inBuffer.append(Utils.displaySubject(subject));
        inBuffer.append(">");
    }

}
