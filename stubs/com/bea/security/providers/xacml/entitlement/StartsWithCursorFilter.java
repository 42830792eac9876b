// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

/**
 * Accepts the resource ids that start with a prefix (a plain text prefix match).
 */
public class StartsWithCursorFilter extends CursorFilter {
    private final String prefix;

    public StartsWithCursorFilter(String prefix) {
        this.prefix = prefix;
    }

    public boolean isValidResource(String resourceId) {
        return resourceId != null && resourceId.startsWith(prefix);
    }
}
