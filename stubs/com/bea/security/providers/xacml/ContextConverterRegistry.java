// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import weblogic.security.service.ContextHandler;

/**
 * Holds the factory of the converters for ContextHandlers.
 */
public class ContextConverterRegistry {
    private final ContextConverterFactory factory;

    public ContextConverterRegistry(ContextConverterFactory factory) {
        this.factory = factory;
    }

    /**
     * ctx may be null.
     */
    public ContextConverter getConverter(ContextHandler ctx) {
        return factory.getConverter(ctx);
    }
}
