// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.function;

import java.util.Collection;

/**
 * A set of functions registered together.
 */
public interface FunctionLibrary {
    Collection<Function> getFunctions();
}
