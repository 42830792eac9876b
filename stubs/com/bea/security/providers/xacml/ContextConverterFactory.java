// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import weblogic.security.service.ContextHandler;

public interface ContextConverterFactory {
    /**
     * ctx may be null.
     */
    ContextConverter getConverter(ContextHandler ctx);
}
