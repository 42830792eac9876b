// Stand-in for the XML schema binding library.
package com.bea.xbean.schema;

import com.bea.xml.SchemaTypeSystem;

/**
 * The type system held by a generated holder class.
 */
public class SchemaTypeSystemImpl implements SchemaTypeSystem {
    /**
     * holder is the generated class that holds this type system; this stand-in does not use it.
     */
    public SchemaTypeSystemImpl(Class holder) {
    }
}
