// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

/**
 * Selects the entries a manager cursor lists. The PolicyManager asks isValidResource, the
 * RoleManager asks isValidRole, which by default asks isValidResource. By default everything
 * passes.
 */
public class CursorFilter {
    public CursorFilter() {
    }

    public boolean isValidResource(String resourceId) {
        return true;
    }

    public boolean isValidRole(String resourceId, String roleName) {
        return isValidResource(resourceId);
    }
}
