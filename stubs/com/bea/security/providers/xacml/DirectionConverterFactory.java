// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import weblogic.security.spi.Direction;

public interface DirectionConverterFactory {
    DirectionConverter getConverter(Direction direction);
}
