// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

/**
 * Marks a policy store that holds entitlement documents (status 3) written by the
 * PolicyManager and RoleManager.
 */
public interface EntitlementAwarePolicyStore {
}
