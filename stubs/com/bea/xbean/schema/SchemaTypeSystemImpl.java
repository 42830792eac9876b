// Stand-in for the XML schema binding library.
package com.bea.xbean.schema;

import com.bea.xml.SchemaTypeSystem;

/**
 * The type system held by a generated holder class.
 */
public class SchemaTypeSystemImpl implements SchemaTypeSystem {
    private final Class holder;

    public SchemaTypeSystemImpl(Class holder) {
        this.holder = holder;
    }

    /**
     * The generated class that holds this type system.
     */
    public Class getHolder() {
        return holder;
    }
}
