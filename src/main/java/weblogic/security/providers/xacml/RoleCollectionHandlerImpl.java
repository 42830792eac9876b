/*
 * Consumes one role collection in three steps. The constructor snapshots the resource/role pairs
 * the manager lists for the collection name. Each setRole call builds a role expression, stores it
 * through the manager and drops that pair from the snapshot. done() removes every pair still in
 * the snapshot, but only when stored collection info was supplied, and then records the
 * collection's name, version and timestamp. After done() succeeds, both setRole and done() throw
 * IllegalStateException. When an auditor is present and enabled, deploys, updates, undeploys and
 * failures are written as audit events.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.service.AuditService;
import com.bea.common.security.service.IdentityService;
import com.bea.security.providers.xacml.ConflictException;
import com.bea.security.providers.xacml.StoredRoleCollectionInfo;
import com.bea.security.providers.xacml.entitlement.RoleManager;
import com.bea.security.xacml.ConcurrentModificationException;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;

import java.util.Set;

import weblogic.management.utils.CreateException;
import weblogic.security.providers.xacml.authorization.AuditRoleEventImpl;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleCollectionHandler;

public class RoleCollectionHandlerImpl implements RoleCollectionHandler {
	long startTime = System.currentTimeMillis();
	private String name;
	private String version;
	private String timeStamp;
	private boolean done = false;
	private LoggerSpi log;
	private RoleManager manager;
	private AuditService auditor;
	private IdentityService identityService;
	private StoredRoleCollectionInfo rci;
	/**
	 * Resource/role pairs stored for this collection before consumption began. setRoleInternal
	 * removes each pair it receives, so what is left when done() runs is exactly the set of roles
	 * missing from the new collection.
	 */
	private final Set<ResourcePolicyIdUtil.RoleResource> existing;

	RoleCollectionHandlerImpl(LoggerSpi log, RoleManager manager, AuditService auditor,
			IdentityService identityService, StoredRoleCollectionInfo rci,
			String name, String version, String timeStamp) throws ConsumptionException {
		this.name = name;
		this.version = version;
		this.timeStamp = timeStamp;
		this.log = log;
		this.manager = manager;
		this.auditor = auditor;
		this.identityService = identityService;
		this.rci = rci;
		try {
			// The snapshot is taken once, up front. Any failure is wrapped in
			// ConsumptionException, so no handler exists without it.
			this.existing = manager.listRoleCollection(name);
		} catch (Exception e) {
			throw new ConsumptionException(e);
		}
	}

	/**
	 * Turns the user and group names into a role expression and hands it to setRoleInternal, which
	 * does the store, snapshot and audit work.
	 */
	public void setRole(Resource resource, String roleName, String[] userAndGroupNames) throws ConsumptionException {
		// The flag is set only at the end of a successful done(), so a handler whose done() threw
		// can still accept roles.
		if (this.done) {
			throw new IllegalStateException("Handler already used!");
		}
		if (this.log.isDebugEnabled()) {
			this.log.debug(new StringBuffer().append("XACML RoleMapper Role Consumer setRole(): Resource: ")
					.append(resource != null ? resource.toString() : null).toString());
			this.log.debug(
					new StringBuffer().append("XACML RoleMapper Role Consumer setRole(): RoleName: ").append(roleName).toString());
			this.log.debug("XACML RoleMapper Role Consumer setRole(): userAndGroupNames:");
			if (userAndGroupNames != null) {
				for (int i = 0; i < userAndGroupNames.length; i++) {
					this.log.debug(new StringBuffer().append("\tuserAndGroup: ").append(userAndGroupNames[i]).toString());
				}
			}
		}
		// Each name is matched both as a group and as a user
		String expression = "";
		// A null or empty array leaves the expression as the empty string, and that empty
		// expression is still stored for the role.
		if ((userAndGroupNames != null) && (userAndGroupNames.length > 0)) {
			int i = 0;
			StringBuffer buffer = new StringBuffer();
			do {
				buffer.append(userAndGroupNames[i]);

				i++;
				if (i >= userAndGroupNames.length) {
					break;
				}
				buffer.append(',');
			} while (true);

			String names = buffer.toString();
			if ((names != null) && (names.length() > 0)) {
				expression = new StringBuffer().append("Grp(").append(names).append(")|Usr(").append(names).append(")").toString();
			}
		}

		if (this.log.isDebugEnabled()) {
			this.log.debug(
					new StringBuffer().append("XACML RoleMapper Role Consumer setRole(): Built role expression of ").append(expression).toString());
		}
		setRoleInternal(resource, roleName, expression);
		if (this.log.isDebugEnabled())
			this.log.debug("XACML RoleMapper Role Consumer setRole(): successfully completed");
	}

	private void setRoleInternal(Resource resource, String roleName, String expression) throws ConsumptionException {
		// A null resource is keyed and audited as "NULL", which only matches a snapshot entry
		// whose resource id is also "NULL".
		String resourceId = resource != null ? resource.toString() : "NULL";

		// Roles that are set again are kept; the rest are removed in done()
		this.existing.remove(new ResourcePolicyIdUtil.RoleResource(resourceId, roleName));
		try {
			// A true result is audited as "Deploy Role" and false as "Update Role". Both count as
			// success.
			if (this.manager.setRoleCollectionEntry(this.name, resource, roleName, expression))
				audit(AuditSeverity.SUCCESS, "Deploy Role", resourceId, roleName, expression, null);
			else
				audit(AuditSeverity.SUCCESS, "Update Role", resourceId, roleName, expression, null);
		} catch (CreateException e) {
			// A create failure caused by ConcurrentModificationException is swallowed. There is no
			// audit and no exception, and execution falls through to the success debug message.
			if ((!(e.getCause() instanceof ConcurrentModificationException))) {
				if (this.log.isDebugEnabled()) {
					this.log.debug(
							new StringBuffer().append("XACML RoleMapper Role Consumer setRole(): Creation of resource failed: ").append(e.toString()).toString());
				}

				audit(AuditSeverity.FAILURE, "Deploy Role", resourceId, roleName, expression, e);

				throw new ConsumptionException(SecurityLogger.getFailedToCreateResource(), e);
			}
		} catch (ConflictException e) {
			if (this.log.isDebugEnabled()) {
				this.log.debug(
						new StringBuffer().append("XACML RoleMapper Role Consumer setRole(): Conflict detected, resource '").append(resourceId).append("' not updated with '").append(expression).append("'").toString());
			}

			return;
		}

		if (this.log.isDebugEnabled())
			this.log.debug(new StringBuffer().append("XACML RoleMapper Role Consumer setRole(): ").append(expression)
					.append(" successfully set for ").append(resourceId).toString());
	}

	/**
	 * Deletes the leftover snapshot roles, then saves the collection info. If either step fails,
	 * the flag stays false.
	 */
	public void done() throws ConsumptionException {
		if (this.done) {
			throw new IllegalStateException("Handler already used!");
		}
		if (this.log.isDebugEnabled()) {
			this.log.debug("XACML RoleMapper Role Consumer done()");
		}
		// With no stored info (a collection never consumed before), no leftover roles are removed.
		if (this.rci != null) {
			try {
				// If one removeRole call throws, the loop stops and the remaining pairs are not
				// removed.
				for (ResourcePolicyIdUtil.RoleResource roleResource : this.existing) {
					this.manager.removeRole(roleResource.getResourceId(), roleResource.getRole());

					audit(AuditSeverity.SUCCESS, "Undeploy Role", roleResource.getResourceId(), roleResource.getRole(), null,
							null);
				}

				if (this.log.isDebugEnabled())
					this.log.debug("XACML RoleMapper Role Consumer done(): role collection info cleanup complete");
			} catch (Exception e) {
				// Removal errors caused by ConcurrentModificationException are ignored, and the
				// collection info is still saved below.
				if ((!(e.getCause() instanceof ConcurrentModificationException))) {
					this.log.debug(
							new StringBuffer().append("XACML RoleMapper Role Consumer done(): Removal of resource failed: ").append(e.toString()).toString());

					// A failed removal is audited against the collection name, because the failing
					// pair is not known here.
					audit(AuditSeverity.FAILURE, "Undeploy Role", this.rci.getName(), null, null, e);

					throw new ConsumptionException(SecurityLogger.getRoleRemovalError(), e);
				}
			}
		}
		try {
			// Stores the incoming version and timestamp under the collection name.
			// RoleConsumerHelper returns no handler when the stored version and timestamp equal
			// the incoming ones.
			this.manager.createRoleCollectionInfo(this.name, this.version, this.timeStamp);
			if (this.log.isDebugEnabled())
				this.log.debug("XACML RoleMapper Role Consumer done(): Saved role collection info");
		} catch (CreateException e) {
			if ((!(e.getCause() instanceof ConcurrentModificationException))) {
				if (this.log.isDebugEnabled()) {
					this.log.debug(
							new StringBuffer().append("XACML RoleMapper Role Consumer done(): Exception: ").append(e.toString()).toString(),
							e);
				}

				throw new ConsumptionException(e);
			}
		}
		this.done = true;
	}

	private void audit(AuditSeverity severity, String action, String resourceId, String roleName,
			String expression, Exception failure) {
		// Events are written only when an auditor exists and reports auditing enabled. The subject
		// comes from the identity service's current identity.
		if ((this.auditor != null) && (this.auditor.isAuditEnabled())) {
			AuditRoleEventImpl event = new AuditRoleEventImpl(severity, action, resourceId,
					roleName, expression, this.identityService.getCurrentIdentity().getSubject());

			if (failure != null) {
				event.setFailureException(failure);
			}
			this.auditor.writeEvent(event);
		}
	}
}
