// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import java.util.Map;

public interface RoleConverterFactory {
    /**
     * Only the keys (role names) are used; roles may be null.
     */
    RoleConverter getConverter(Map roles);
}
