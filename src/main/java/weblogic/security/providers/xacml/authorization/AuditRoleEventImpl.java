package weblogic.security.providers.xacml.authorization;

import javax.security.auth.Subject;

import weblogic.security.spi.AuditSeverity;

/**
 * This class implements the role audit events.
 */
public class AuditRoleEventImpl extends AuditBaseEventImpl {
    /**
     * These are public event names for role deploy, undeploy and update. The constructors accept
     * any name and do not check it against them.
     */
    public static final String DEPLOY_EVENT = "Deploy Role";
    public static final String UNDEPLOY_EVENT = "Undeploy Role";
    public static final String UPDATE_EVENT = "Update Role";
    private static final String RESOURCE_ATTR = "Resource";
    private static final String ROLE_ATTR = "Role";
    private static final String POLICY_ATTR = "Policy";

    /**
     * The specified resource for this event
     */
    private String resourceId = null;

    /**
     * The specified role for this event
     */
    private String roleName = null;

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
     * @param inRoleName a <CODE>java.lang.String</CODE>, the role name
     *
     * @param inSubject a <CODE>Subject</CODE>, the subject of the audit event
     */
    public AuditRoleEventImpl(AuditSeverity inSeverity, String inEventName,
                              String inResourceId, String inRoleName, Subject inSubject) {
        // A policy-less role event leaves policy null, which writeAttributes prints as "null".
        this(inSeverity,inEventName,inResourceId,inRoleName,null,inSubject);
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
     * @param inRoleName a <CODE>java.lang.String</CODE>, the role name
     *
     * @param inPolicy a <CODE>java.lang.String</CODE>, the policy
     *
     * @param inSubject a <CODE>Subject</CODE>, the subject of the audit event
     */
    public AuditRoleEventImpl(AuditSeverity inSeverity, String inEventName,
                              String inResourceId, String inRoleName, String inPolicy, Subject inSubject) {
        super(inSeverity,inEventName,inSubject);

        // None of these values are checked, and any of them may be null.
        resourceId = inResourceId;
        roleName = inRoleName;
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
        // Runs after the base and subject attributes. For resource "r1" and role "Admin" built
        // without a policy, it adds "<Resource = r1><Role = Admin><Policy = null>".
        super.writeAttributes(inBuffer);

        inBuffer.append("<");
        inBuffer.append(RESOURCE_ATTR);
        inBuffer.append(" = ");
        inBuffer.append(resourceId);
        inBuffer.append("><");
        inBuffer.append(ROLE_ATTR);
        inBuffer.append(" = ");
        inBuffer.append(roleName);
        inBuffer.append("><");
        inBuffer.append(POLICY_ATTR);
        inBuffer.append(" = ");
        inBuffer.append(policy);
        inBuffer.append(">");
    }
}
