// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import weblogic.security.spi.Direction;

/**
 * Holds the factory of the converters for Directions.
 */
public class DirectionConverterRegistry {
    private final DirectionConverterFactory factory;

    public DirectionConverterRegistry(DirectionConverterFactory factory) {
        this.factory = factory;
    }

    /**
     * Null for a null direction.
     */
    public DirectionConverter getConverter(Direction direction) {
        return direction == null ? null : factory.getConverter(direction);
    }
}
