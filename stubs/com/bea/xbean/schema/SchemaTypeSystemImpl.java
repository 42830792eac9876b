// Stand-in for the XML schema binding library.
package com.bea.xbean.schema;

import com.bea.xml.SchemaTypeSystem;

/**
 * The type system held by a generated holder class. It is named after the holder's package (its
 * last segment); this stand-in loads no compiled schema types.
 */
public class SchemaTypeSystemImpl implements SchemaTypeSystem {
    private final String name;

    public SchemaTypeSystemImpl(Class holder) {
        String packageName = holder.getPackageName();
        name = packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public String getName() {
        return name;
    }
}
