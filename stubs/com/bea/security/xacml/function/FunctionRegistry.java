// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.function;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The functions by id; a new instance holds the standard functions.
 */
public class FunctionRegistry {
    private final Map<URI, Function> functions = new ConcurrentHashMap<URI, Function>();

    public FunctionRegistry() {
        register(new StandardFunctions());
    }

    /** A function with an id already registered replaces it. */
    public void register(FunctionLibrary library) {
        for (Function f : library.getFunctions()) {
            functions.put(f.getId(), f);
        }
    }

    /** null when unknown. */
    public Function get(URI id) {
        return functions.get(id);
    }
}
