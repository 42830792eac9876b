/*
 * Decides whether a deployment's policy collection still needs consuming.
 * getPolicyCollectionHandler reads the stored collection info by name from the PolicyManager and
 * compares it with the incoming version and timestamp through isPolicyConsumed. If they differ, it
 * returns a new PolicyCollectionHandlerImpl built from this helper's logger, manager, auditor and
 * identity service plus the stored info. If they match, it returns null so the caller skips
 * consumption. Any exception during lookup or handler construction is wrapped in a
 * ConsumptionException.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.AuditService;
import com.bea.common.security.service.IdentityService;
import com.bea.security.providers.xacml.StoredPolicyCollectionInfo;
import com.bea.security.providers.xacml.entitlement.PolicyManager;

import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.PolicyCollectionInfo;

/**
 * Handles PolicyConsumer methods for the XACML authorization provider.
 */
public class PolicyConsumerHelper 
{
    private LoggerSpi log;
    private PolicyManager manager;
    private AuditService auditor;
    private IdentityService identityService;
    
    public PolicyConsumerHelper(LoggerSpi paramLog,
                    PolicyManager paramManager,
                    AuditService paramAuditor,
                    IdentityService paramIdentityService) {

        this.log = paramLog;
        this.manager = paramManager;
        this.auditor = paramAuditor;
        this.identityService = paramIdentityService;
    }
    
    public PolicyCollectionHandler getPolicyCollectionHandler(
        PolicyCollectionInfo pci)
        throws ConsumptionException {
        
        String policyCollectionName = pci.getName();
        String policyCollectionVersion = pci.getVersion();
        String policyCollectionTimestamp = pci.getTimestamp();

        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization getPolicyCollectionHandler():      "
                + "name: "
                + policyCollectionName);
            log.debug("XACML Authorization getPolicyCollectionHandler():   "
                + "version: "
                + policyCollectionVersion);
            log.debug("XACML Authorization getPolicyCollectionHandler(): "
                + "timestamp: "
                + policyCollectionTimestamp);
        }

        // attempt to read policy collection info from persistent store
        try {
            // A null result counts as not yet consumed in isPolicyConsumed, so a handler is
            // created.
            StoredPolicyCollectionInfo curPci = 
                this.manager.getPolicyCollectionInfo(policyCollectionName);
            
            if (!isPolicyConsumed(curPci, policyCollectionName, policyCollectionVersion,
                            policyCollectionTimestamp)) {

                // The stored info is passed on so that the handler's done() removes leftover
                // entries only when a stored collection existed. The handler's constructor lists
                // the current entries and may itself throw, which the catch below wraps.
                return new PolicyCollectionHandlerImpl(
                        log,
                        this.manager,
                        this.auditor,
                        this.identityService,
                        curPci,
                        policyCollectionName,
                        policyCollectionVersion,
                        policyCollectionTimestamp);
            }
            
        } catch (Exception e) {
            // Catches Exception, so runtime failures are wrapped in ConsumptionException as well
            // as checked ones.
            throw new ConsumptionException(e);
        }

        if (log.isDebugEnabled()) {
            log.debug(
                "XACML Authorization getPolicyCollectionHandler(): policy consumption skipped");
        }

        return null;
    }

    /**
     * Returns true if the stored collection info has the same version and timestamp.
     */
    private boolean isPolicyConsumed(StoredPolicyCollectionInfo curPci, String policyCollectionName,
                    String policyCollectionVersion, String policyCollectionTimestamp) {

        if (curPci != null) {
            String existingVersion = curPci.getVersion();
            String existingTimestamp = curPci.getTimestamp();
            
            // Both values must match. Stored "v2" with incoming "v2" and equal timestamps returns
            // true and skips consumption; incoming "v3", or a different timestamp, returns false.
            if (policyCollectionVersion.equals(existingVersion) && 
                    policyCollectionTimestamp.equals(existingTimestamp)) {
                return true;
            }
        }
        return false;
    }
}
