// Stand-in for the XML schema binding library.
package com.bea.xml;

/**
 * A compiled XML schema type system.
 */
public interface SchemaTypeSystem {
    /**
     * The name of the type system.
     */
    String getName();
}
