package weblogic.security.providers.xacml.authorization;

import javax.security.auth.Subject;

import weblogic.security.spi.AuditSeverity;

/**
 * This class implements policy-based audit events.
 */
public class AuditPolicyEventImpl extends AuditBaseEventImpl {
    /**
     * These are public event names for policy deploy, undeploy and update. The constructors accept
     * any name and do not check it against them.
     */
    public static final String DEPLOY_EVENT = "Deploy Authorization Policy";
    public static final String UNDEPLOY_EVENT = "Undeploy Authorization Policy";
    public static final String UPDATE_EVENT = "Update Authorization Policy";
    private static final String RESOURCE_ATTR = "Resource";
    private static final String POLICY_ATTR = "Policy";

    /**
     * The specified resource for this event
     */
    private String resourceId = null;

    /**
     * The policy for this event
     */
    private String policy = null;

    /**
     *
     * 
     * @param inSeverity an <CODE>AuditSeverity</CODE> representing the
     * severity of the event being audited. This object is used to determine the severity of the 
     * AuditEvent.
     *
     * @param inEventName a <CODE>java.lang.String</CODE>, the name of the AuditEvent
     *
     * @param inResourceId a <CODE>java.lang.String</CODE>, the resource id
     *
     * @param inSubject a <CODE>Subject</CODE>, the subject of the audit event
     */
    public AuditPolicyEventImpl(AuditSeverity inSeverity, String inEventName,
                                String inResourceId, Subject inSubject) {
        // A policy-less event leaves policy null. writeAttributes then appends the text "null" for
        // it.
        this(inSeverity,inEventName,inResourceId,null,inSubject);
    }

    /**
     *
     * 
     * @param inSeverity an <CODE>AuditSeverity</CODE> representing the
     * severity of the event being audited. This object is used to determine the severity of the 
     * AuditEvent.
     *
     * @param inEventName a <CODE>java.lang.String</CODE>, the name of the AuditEvent
     *
     * @param inResourceId a <CODE>java.lang.String</CODE>, the resource id
     *
     * @param inPolicy a <CODE>java.lang.String</CODE>, the policy
     *
     * @param inSubject a <CODE>Subject</CODE>, the subject of the audit event
     */
    public AuditPolicyEventImpl(AuditSeverity inSeverity, String inEventName,
                                String inResourceId, String inPolicy, Subject inSubject) {
        super(inSeverity,inEventName,inSubject);

        resourceId = inResourceId;
        policy = inPolicy;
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
        // Runs after the base and subject attributes. For resource "r1" and policy "p1" it adds
        // "<Resource = r1><Policy = p1>".
        super.writeAttributes(inBuffer);

        inBuffer.append("<");
        inBuffer.append(RESOURCE_ATTR);
        inBuffer.append(" = ");
        inBuffer.append(resourceId);
        inBuffer.append("><");
        inBuffer.append(POLICY_ATTR);
        inBuffer.append(" = ");
        inBuffer.append(policy);
        inBuffer.append(">");
    }
}
