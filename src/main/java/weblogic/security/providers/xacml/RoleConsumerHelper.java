/*
 * Decides whether a role collection needs consuming. getRoleCollectionHandler reads the stored
 * info for the collection name from the role manager and compares its version and timestamp with
 * the incoming ones. On a mismatch, or when nothing is stored, it returns a new
 * RoleCollectionHandlerImpl; when both match it returns null, which callers must treat as already
 * consumed. Any exception during the lookup, the comparison or handler construction is wrapped in
 * ConsumptionException.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.AuditService;
import com.bea.common.security.service.IdentityService;
import com.bea.security.providers.xacml.StoredRoleCollectionInfo;
import com.bea.security.providers.xacml.entitlement.RoleManager;

import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.RoleCollectionHandler;
import weblogic.security.spi.RoleCollectionInfo;

public class RoleConsumerHelper {
    private LoggerSpi log;
    private RoleManager manager;
    private AuditService auditor;
    private IdentityService identityService;

    public RoleConsumerHelper(LoggerSpi log, RoleManager manager, AuditService auditor,
                              IdentityService identityService) {
        this.log = log;
        this.manager = manager;
        this.auditor = auditor;
        this.identityService = identityService;
    }

    public RoleCollectionHandler getRoleCollectionHandler(RoleCollectionInfo info)
            throws ConsumptionException {
        String name = info.getName();
        String version = info.getVersion();
        String timestamp = info.getTimestamp();

        if (this.log.isDebugEnabled()) {
            this.log.debug(
                    new StringBuffer().append("XACML RoleMapper getRoleCollectionHandler():      name: ").append(name).toString());

            this.log
                    .debug(new StringBuffer().append("XACML RoleMapper getRoleCollectionHandler():   version: ").append(version).toString());

            this.log.debug(
                    new StringBuffer().append("XACML RoleMapper getRoleCollectionHandler(): timestamp: ").append(timestamp).toString());
        }
        try {
            // storedInfo is null for a collection never recorded. It is passed to the handler,
            // which then skips leftover-role removal in done().
            StoredRoleCollectionInfo storedInfo = this.manager.getRoleCollectionInfo(name);

            if (!isRoleConsumed(storedInfo, name, version, timestamp)) {
                return new RoleCollectionHandlerImpl(this.log, this.manager, this.auditor, this.identityService,
                        storedInfo, name, version, timestamp);
            }
        } catch (Exception e) {
            // This also catches the ConsumptionException the handler constructor throws and wraps
            // it in a second ConsumptionException.
            throw new ConsumptionException(e);
        }

        if (this.log.isDebugEnabled()) {
            this.log.debug("XACML RoleMapper getRoleCollectionHandler(): role consumption skipped");
        }
        // Null means the same version and timestamp were already consumed, so there is nothing to
        // apply.
        return null;
    }

    // A collection is already consumed when the stored version and timestamp match
    private boolean isRoleConsumed(StoredRoleCollectionInfo storedInfo, String name, String version, String timestamp) {
        if (storedInfo != null) {
            String storedVersion = storedInfo.getVersion();
            String storedTimestamp = storedInfo.getTimestamp();
            // Both values must match. If the incoming version or timestamp is null while info is
            // stored, a NullPointerException results, and the caller wraps it as
            // ConsumptionException.
            if ((version.equals(storedVersion)) &&
                    (timestamp.equals(storedTimestamp))) {
                return true;
            }
        }
        return false;
    }
}
