// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import java.util.Map;

/**
 * Holds the factory of the converters for role maps.
 */
public class RoleConverterRegistry {
    private final RoleConverterFactory factory;

    public RoleConverterRegistry(RoleConverterFactory factory) {
        this.factory = factory;
    }

    /**
     * roles may be null.
     */
    public RoleConverter getConverter(Map roles) {
        return factory.getConverter(roles);
    }
}
