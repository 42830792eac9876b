// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.store;

import com.bea.security.xacml.PolicyRegistry;

/**
 * The registry of the role-assignment policy finders.
 */
public class RoleAssignmentPolicyRegistry extends PolicyRegistry {

    public RoleAssignmentPolicyRegistry() {
    }
}
