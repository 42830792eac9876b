/*
 * Maps a subject and resource to security roles. getRoles builds an evaluation context through the
 * factory and asks the role-assignment decision point for candidate roles with their policy
 * evaluators. It returns them wrapped in a lazy RoleMap. RoleMap evaluates a single role's policy
 * on get or containsKey and caches each grant and denial, whereas size, iteration, toString and
 * value lookups evaluate all remaining roles once. A null result or an indeterminate evaluation
 * yields an empty HashMap. logContextHandler is a static debug helper that dumps a context
 * handler's names and values.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.providers.xacml.EvaluationCtxFactory;
import com.bea.security.providers.xacml.RoleAssignmentPolicyDecisionPoint;
import com.bea.security.xacml.IndeterminateEvaluationException;
import com.bea.security.xacml.PolicyDecision;
import com.bea.security.xacml.PolicyEvaluatorItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.SecurityRole;
import weblogic.security.spi.Resource;

public class RoleMapperHelper {
    private final LoggerSpi log;
    private final RoleAssignmentPolicyDecisionPoint pdp;
    private final EvaluationCtxFactory factory;
    /**
     * When true and debug is enabled, getRoles also logs every context handler entry.
     */
    private final boolean dumpContext;

    public RoleMapperHelper(LoggerSpi log, RoleAssignmentPolicyDecisionPoint pdp,
                            EvaluationCtxFactory factory, boolean dumpContext) {
        this.log = log;
        this.pdp = pdp;
        this.factory = factory;
        this.dumpContext = dumpContext;
    }

    public Map<String, SecurityRole> getRoles(Subject subject, Resource resource, ContextHandler handler) {
        if (this.log.isDebugEnabled()) {
            this.log.debug("XACML RoleMapper getRoles(): input arguments:");
            this.log.debug(new StringBuffer().append("\t").append(Utils.displaySubject(subject)).toString());
            if (resource != null) {
                this.log.debug(new StringBuffer().append("\tResource: ").append(resource).toString());
            }
            // Walks the parent chain and logs each ancestor. The last line logged is always
            // "Parent: null", where the chain ends.
            Resource parent = resource;
            while (parent != null) {
                parent = parent.getParentResource();
                this.log.debug(new StringBuffer().append("\tParent: ").append(parent).toString());
            }
            this.log.debug("\tContext Handler: ");
            if (this.dumpContext) {
                logContextHandler("XACML RoleMapper", this.log, handler);
            }
        }
        try {
            Map<String, PolicyEvaluatorItem> roles = this.pdp.getRoles(this.factory.create(subject, null, resource, handler, null));

            if (roles != null) {
                // The map keeps the debug flag captured now, so later lookups decide per-role
                // logging from this value.
                RoleMap roleMap = new RoleMap(roles, this.log.isDebugEnabled());

                // toString on the RoleMap forces evaluation of every role, so debug logging
                // removes the laziness.
                if (this.log.isDebugEnabled()) {
                    this.log.debug(new StringBuffer().append("XACML RoleMapper getRoles(): returning roles ")
                            .append(roleMap.toString()).toString());
                }
                return roleMap;
            }
        } catch (IndeterminateEvaluationException e) {
            if (this.log.isDebugEnabled()) {
                this.log.debug(
                        new StringBuffer().append("XACML RoleMapper getRoles() indeterminate: ").append(e.getMessage()).toString());
            }
        }
        if (this.log.isDebugEnabled()) {
            this.log.debug("XACML RoleMapper getRoles(): returning no roles");
        }

        // Returns a new mutable map each time, so callers never share the empty result.
        return new HashMap();
    }

    /**
     * Logs nothing when logger is null. A null handler produces a single debug line.
     */
    public static void logContextHandler(String name, LoggerSpi logger, ContextHandler handler) {
        if (logger == null) {
            return;
        }
        if (handler == null) {
            if (logger.isDebugEnabled()) {
                logger.debug(
                        new StringBuffer().append("ContextHandler for ").append(name).append("is null.").toString());
            }
            return;
        }

        if ((logger.isDebugEnabled()) &&
                (handler != null)) {
            // Each name is logged with the value the handler returns for it, in the order getNames
            // gives.
            String[] names = handler.getNames();

            logger.debug(
                    new StringBuffer().append("Logging ContextHandler for ").append(name).toString());

            for (int i = 0; i < names.length; i++)
                logger.debug(
                        new StringBuffer().append("\t").append(names[i]).append("=").append(handler.getValue(names[i])).toString());
        }
    }

    // Read-only map that evaluates role policies lazily; single lookups evaluate only the requested role
    private class RoleMap
            implements Map {
        /**
         * Candidate role name to evaluator, as returned by the decision point. It is never
         * modified here.
         */
        private Map<String, PolicyEvaluatorItem> roles;
        /**
         * Once true, allowedRoles holds every granted role, and single lookups answer from it
         * without evaluating.
         */
        private boolean loaded = false;

        /**
         * Cache of granted roles. It only grows, through containsKey, getRole or load.
         */
        private Map<String, SecurityRole> allowedRoles;

        /**
         * Names already denied by single lookups. It is created on the first denial and lets load
         * skip them. load drops it because the loaded state makes it unnecessary.
         */
        private Set<String> deniedRoles;
        private final boolean isDebugEnabled;

        public RoleMap(Map<String, PolicyEvaluatorItem> roles, boolean isDebugEnabled) {
            this.roles = roles;
            this.allowedRoles = new HashMap();
            this.isDebugEnabled = isDebugEnabled;
        }

        public int size() {
            load();
            return this.allowedRoles.size();
        }

        /**
         * Evaluates every candidate not already granted or denied, so no policy is evaluated
         * twice.
         */
        private synchronized void load() {
            if (!this.loaded) {
                for (Iterator iterator = this.roles.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String roleName = (String) entry.getKey();
                    if ((!this.allowedRoles.containsKey(roleName)) && ((this.deniedRoles == null) || (!this.deniedRoles.contains(roleName))) &&
                            (checkPolicyEvaluatorItem(roleName, (PolicyEvaluatorItem) entry.getValue()))) {
                        this.allowedRoles.put(roleName, new SecurityRoleImpl(roleName));
                    }
                }
                this.deniedRoles = null;
                this.loaded = true;
            }
        }

        /**
         * Only a PERMIT decision grants the role. Any other decision, or an
         * IndeterminateEvaluationException, counts as denied.
         */
        private boolean checkPolicyEvaluatorItem(String roleName, PolicyEvaluatorItem item) {
            try {
                boolean granted = item.evaluate().getDecisionValue() == PolicyDecision.PERMIT;

                if (this.isDebugEnabled) {
                    RoleMapperHelper.this.log.debug(new StringBuffer().append("XACML RoleMapper: accessing role ").append(roleName).append(": ")
                            .append(granted ? "GRANTED" : "DENIED").toString());
                }
                return granted;
            } catch (IndeterminateEvaluationException e) {
                if (RoleMapperHelper.this.log.isDebugEnabled()) {
                    RoleMapperHelper.this.log.debug(
                            new StringBuffer().append("XACML RoleMapper getRoles() indeterminate: ")
                                    .append(e.getMessage()).toString());
                }
            }
            return false;
        }

        public boolean isEmpty() {
            // A cached grant already proves the map non-empty, which avoids evaluating every role.
            if (!this.allowedRoles.isEmpty()) {
                return false;
            }

            load();

            return this.allowedRoles.isEmpty();
        }

        /**
         * Non-String keys are false. Example: the first containsKey("Admin") evaluates only
         * Admin's policy. On PERMIT the role is cached and later calls hit the cache; otherwise
         * "Admin" is remembered as denied.
         */
        public boolean containsKey(Object key) {
            if (!(key instanceof String)) {
                return false;
            }

            if (this.allowedRoles.containsKey(key)) {
                return true;
            }

            // After loading, a key missing from allowedRoles was either denied or never a
            // candidate, so it is false without evaluation.
            if (!this.loaded) {
                if ((this.deniedRoles != null) &&
                        (this.deniedRoles.contains(key))) {
                    return false;
                }

                String roleName = (String) key;
                PolicyEvaluatorItem item = this.roles.get(roleName);

                // A name with no evaluator is treated like a denial and recorded in deniedRoles.
                boolean granted = item != null;

                if (granted) {
                    granted = checkPolicyEvaluatorItem(roleName, item);
                }

                if (granted) {
                    this.allowedRoles.put(roleName, new SecurityRoleImpl(roleName));
                    return granted;
                }

                if (this.deniedRoles == null) {
                    this.deniedRoles = new HashSet();
                }

                this.deniedRoles.add(roleName);
            }

            return false;
        }

        public boolean containsValue(Object value) {
            load();
            return this.allowedRoles.containsValue(value);
        }

        /**
         * Backs Map.get, with the same lazy single-role evaluation and caching as containsKey. It
         * returns the cached SecurityRoleImpl for a granted role.
         */
        public SecurityRole getRole(Object key) {
            if (!(key instanceof String)) {
                return null;
            }

            if (this.allowedRoles.containsKey(key)) {
                return this.allowedRoles.get(key);
            }

            if (!this.loaded) {
                if ((this.deniedRoles != null) &&
                        (this.deniedRoles.contains(key))) {
                    return null;
                }

                String roleName = (String) key;
                PolicyEvaluatorItem item = this.roles.get(roleName);
                boolean granted = item != null;

                if (granted) {
                    granted = checkPolicyEvaluatorItem(roleName, item);
                }
                if (granted) {
                    SecurityRoleImpl role = new SecurityRoleImpl(roleName);
                    this.allowedRoles.put(roleName, role);
                    return role;
                }

                if (this.deniedRoles == null) {
                    this.deniedRoles = new HashSet();
                }

                this.deniedRoles.add(roleName);
            }

            return null;
        }

        /**
         * The map is read-only. All mutators throw UnsupportedOperationException.
         */
        public SecurityRole put(String roleName, SecurityRole role) {
            throw new UnsupportedOperationException();
        }

        public SecurityRole removeRole(Object key) {
            throw new UnsupportedOperationException();
        }

        public void putAll(Map map) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            throw new UnsupportedOperationException();
        }

        /**
         * keySet, values and entrySet each evaluate every remaining role first, then return the
         * internal map's own view.
         */
        public Set<String> keySet() {
            load();
            return this.allowedRoles.keySet();
        }

        public Collection<SecurityRole> values() {
            load();
            return this.allowedRoles.values();
        }

        public Set<Map.Entry<String, SecurityRole>> entrySet() {
            load();
            return this.allowedRoles.entrySet();
        }

        /**
         * Comma-separated granted role names in HashMap iteration order, or "<empty>" when none
         * are granted.
         */
        public String toString() {
            load();
            Iterator iterator = this.allowedRoles.keySet().iterator();
            if (!iterator.hasNext()) {
                return "<empty>";
            }
            StringBuffer buffer = new StringBuffer();
            while (true) {
                buffer.append((String) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }

                buffer.append(", ");
            }
            return buffer.toString();
        }

        /**
         * The raw Map signatures delegate to the typed methods, so remove and put throw as well.
         */
        public Object remove(Object key) {
            return removeRole(key);
        }

        public Object put(Object key, Object value) {
            return put((String) key, (SecurityRole) value);
        }

        public Object get(Object key) {
            return getRole(key);
        }
    }

    /**
     * A role identified only by its name, which also serves as description and string form.
     * Equality and hash depend on the name alone. The constructor takes any object's toString.
     */
    private static class SecurityRoleImpl
            implements SecurityRole {
        private String roleName;

        public SecurityRoleImpl(Object roleName) {
            this.roleName = roleName.toString();
        }

        public String getName() {
            return this.roleName;
        }

        public String getDescription() {
            return this.roleName;
        }

        public String toString() {
            return this.roleName;
        }

        public int hashCode() {
            return this.roleName.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SecurityRoleImpl)) return false;

            SecurityRoleImpl role = (SecurityRoleImpl) other;

            return this.roleName.equals(role.roleName);
        }
    }
}
