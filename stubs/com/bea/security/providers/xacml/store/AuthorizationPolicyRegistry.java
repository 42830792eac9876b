// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.store;

import com.bea.security.xacml.PolicyRegistry;

/**
 * The registry of the authorization policy finders.
 */
public class AuthorizationPolicyRegistry extends PolicyRegistry {

    public AuthorizationPolicyRegistry() {
    }
}
