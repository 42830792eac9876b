package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.service.AuditService;
import com.bea.common.security.service.IdentityService;
import com.bea.security.providers.xacml.ConflictException;
import com.bea.security.providers.xacml.StoredPolicyCollectionInfo;
import com.bea.security.providers.xacml.entitlement.PolicyManager;
import com.bea.security.xacml.ConcurrentModificationException;

import java.util.Set;

import weblogic.management.utils.CreateException;
import weblogic.security.providers.xacml.authorization.AuditPolicyEventImpl;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.Resource;

/**
 * The <CODE>PolicyCollectionHandler</CODE> interface is to be implemented
 * to support the consumption of policies from an external deployment.
 */
public class PolicyCollectionHandlerImpl implements PolicyCollectionHandler
{
    private String name;
    private String version;
    private String timeStamp;
    private LoggerSpi log;
    private PolicyManager manager;
    private AuditService auditor;
    private IdentityService identityService;
    private StoredPolicyCollectionInfo pci;
    /**
     * Set only at the end of a done() call that does not throw. Once it is true, every public
     * method throws IllegalStateException. If done() throws, it stays false and done() can be
     * called again.
     */
    private boolean done = false;
    /**
     * Entry names in the collection when this handler was built. setPolicyInternal drops each name
     * it sets, and done() removes the policies still listed.
     */
    private final Set<String> existingRes;
    long startTime;
    
    PolicyCollectionHandlerImpl(LoggerSpi paramLog, PolicyManager paramManager, 
            AuditService paramAuditor, IdentityService paramIdentityService,
            StoredPolicyCollectionInfo paramPci,
            String paramPolicyCollectionName, String paramPolicyCollectionVersion,
            String paramPolicyCollectionTimestamp) throws ConsumptionException {
        this.startTime = System.currentTimeMillis();
        this.name = paramPolicyCollectionName;
        this.version = paramPolicyCollectionVersion;
        this.timeStamp = paramPolicyCollectionTimestamp;
        this.log = paramLog;
        this.manager = paramManager;
        this.auditor = paramAuditor;
        this.identityService = paramIdentityService;
        this.pci = paramPci;
        
        // remember the existing collection entries so that those not set again can be removed in done()
        try {
            // Listing happens at construction, so any failure, even a concurrent modification,
            // prevents handler creation and is wrapped in a ConsumptionException.
            this.existingRes = this.manager.listPolicyCollection(paramPolicyCollectionName);
        } catch (Exception e) {
            throw new ConsumptionException(e);
        }
    }

    /**
     * This method takes a <CODE>Resource</CODE> and an array of <CODE>String</CODE>
     * which represents the role names allowed to access the resource.
     *
     * @param	res		A <Code>Resource</Code>.
     * @param	roleNames	A <CODE>String</CODE> array of roles.
     *
     * @exception weblogic.security.spi.ConsumptionException An exception
     * occurred that caused the attempted consumption to fail.
     */
    public void setPolicy(Resource res, String[] roleNames)
            throws ConsumptionException {
        
        if (done)
            throw new IllegalStateException("Handler already used!");

        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization Policy Consumer setPolicy(): "
                + "Resource: "
                + ((res != null) ? res.toString() : null)
            );
            
            log.debug("XACML Authorization Policy Consumer setPolicy(): Role:");
            
            if (roleNames != null) {
                for (int i = 0; i < roleNames.length; i++) {
                    log.debug("\t" + "roleName: " + roleNames[i]);
                }
            }
        }
        
        // construct expression for role within policy using roleset
        StringBuffer rolePolicy = new StringBuffer();
        // For example, {"Admin","Ops"} gives Rol(Admin,Ops). Null or empty roles give an empty
        // expression, which is still set.
        if (roleNames != null && roleNames.length > 0) {
            
            rolePolicy.append("Rol(");
            int i = 0;
            do {
                
                rolePolicy.append(roleNames[i++]);
                if (i < roleNames.length) {
                    rolePolicy.append(',');
                }
            } while (i < roleNames.length);
            
            rolePolicy.append(')');
        }
        
        String rolePolicyString = rolePolicy.toString();
        
        if (log.isDebugEnabled()) {
            log.debug(
                    "XACML Authorization Policy Consumer setPolicy(): "
                    + "Built role expression of " + rolePolicyString);
        }
            
        setPolicyInternal(res, rolePolicyString);
        
        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization Policy Consumer setPolicy(): successfully completed");
        }
    }
    
    /**
     * This method takes a <CODE>Resource</CODE> which represents the resource
     * with no associated role and sets an unchecked policy for it.
     *
     * @param	res		A <Code>Resource</Code>.
     *
     * @exception weblogic.security.spi.ConsumptionException An exception
     * occurred that caused the attempted consumption to fail.
     */
    public void setUncheckedPolicy(Resource res) throws ConsumptionException {
        
        if (done)
            throw new IllegalStateException("Handler already used!");

        if (log.isDebugEnabled()) {
            log.debug(
                "XACML Authorization Policy Consumer setUncheckedPolicy(): "
                + "Resource: "
                + ((res != null) ? res.toString() : null)
            );
        }
        
        // The fixed unchecked expression goes through the same path, so this resource is also kept
        // out of removal in done().
        setPolicyInternal(res, "?weblogic.entitlement.rules.UncheckedPolicy()");
        
        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization Policy Consumer setUncheckedPolicy(): successfully completed");
        }
    }
    
    /**
     * Common internal method that sets the policy for the resource in the collection
     * and drops the resource from the list of entries to remove in done().
     */
    private void setPolicyInternal(Resource res, String rolePolicyString) throws ConsumptionException {
        // A null resource is tracked under "NULL". It is kept from removal only if the listed name
        // matches.
        String resName = res != null ? res.toString() : "NULL";
        
        try {
            // the resource is set again, so it is not removed in done()
            existingRes.remove(resName);
            
            // set or update the policy
            if (this.manager.setPolicyCollectionEntry(name, res, rolePolicyString)) {
                // A true result is audited as a deploy; false is audited as an update.
                audit(AuditSeverity.SUCCESS, "Deploy Authorization Policy", resName, rolePolicyString, null);
            } else {
                audit(AuditSeverity.SUCCESS, "Update Authorization Policy", resName, rolePolicyString, null);
            }
        } catch (CreateException e) {
            // Concurrent-modification causes are dropped without audit or error. Other failures
            // are audited as FAILURE and then thrown.
            if (! (e.getCause() instanceof ConcurrentModificationException)) {
                if (log.isDebugEnabled())
                    log.debug("XACML Authorization Policy Consumer setPolicy(): " + "Creation of resource failed: " + e.toString());
                
                audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resName, rolePolicyString, e);
                
                throw new ConsumptionException(SecurityLogger.getFailedToCreateResource(), e);
            }
        } catch (ConflictException ce) {
            // conflict detected, the resource is left unchanged
            if (log.isDebugEnabled())
                log.debug("XACML Authorization Policy Consumer setPolicy(): "
                + "Conflict detected, resource '" + resName + "' not updated with '" + rolePolicyString + "'" );
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization Policy Consumer setPolicy(): "
                + rolePolicyString
                + " successfully set for "
                + resName);
        }
    }
    
    /**
     * This method should be called when the policy consumption is completed.
     * Consumers will reject any attempts to call setPolicy after the done() method
     * has been called.
     *
     * @exception weblogic.security.spi.ConsumptionException An exception
     * from which you can retrieve a root cause describing what error is
     * preventing successful processing.
     */
    public void done() throws ConsumptionException {
        if (done)
            throw new IllegalStateException("Handler already used!");
        
        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization Policy Consumer done()");
        }
        
        // Stale entries are removed only when stored collection info existed. The new info is
        // written afterwards, so a removal failure leaves the old version and timestamp stored.
        if (pci != null) {
            try {
                // remove the previously existing policies that were not set again
                for (String res : existingRes) {
                    this.manager.removePolicy(res);
                    audit(AuditSeverity.SUCCESS, "Undeploy Authorization Policy", res, null, null);
                }
                
                if (log.isDebugEnabled()) {
                    log.debug("XACML Authorization Policy Consumer done(): policy collection info cleanup complete");
                }
            } catch (Exception e) {
                if (! (e.getCause() instanceof ConcurrentModificationException)) {
                    // This logs without the debug check. The failure is audited against the
                    // collection name, not the entry being removed.
                    log.debug("XACML Authorization Policy Consumer done(): " + "Removal of resource failed: " + e.toString());
                    
                    audit(AuditSeverity.FAILURE, "Undeploy Authorization Policy", pci.getName(), null, e);
                    
                    throw new ConsumptionException(SecurityLogger.getPolicyRemovalError(), e);
                }
            }
        }
        
        // persist new policycollectioninfo
        try {
            this.manager.createPolicyCollectionInfo(name, version, timeStamp);
            
            if (log.isDebugEnabled()) {
                log.debug("XACML Authorization Policy Consumer done(): Saved policy collection info");
            }
        } catch (CreateException e) {
            // A concurrent-modification cause here is ignored, and done still becomes true.
            if (! (e.getCause() instanceof ConcurrentModificationException)) {
                if (log.isDebugEnabled()) {
                    log.debug("XACML Authorization Policy Consumer done(): "
                            + "Exception: " + e.toString(), e);
                }
                throw new ConsumptionException(e);
            } 
        }
        
        done = true;
    }
    
    /**
     * Write an audit event for a change of an authorization policy
     * @param severity
     * @param action
     * @param resName
     * @param policy
     * @param rootCause
     */
    private void audit(AuditSeverity severity, String action, String resName, 
            String policy, Exception rootCause) {
        // Without an auditor, or with auditing off, nothing is written and identityService is not
        // used.
        if (auditor != null && auditor.isAuditEnabled()) {
            AuditPolicyEventImpl evt = new AuditPolicyEventImpl(severity, action, 
                    resName, policy, identityService.getCurrentIdentity().getSubject());
            if (rootCause != null)
                evt.setFailureException(rootCause);
            auditor.writeEvent(evt);
        }
    }
}
