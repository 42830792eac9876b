// Stand-in for the server's descriptor bean framework.
package weblogic.application.descriptor;

import weblogic.descriptor.internal.SchemaHelper;

/**
 * Base of the generated schema helpers; answers for elements and indexes no bean owns.
 */
public abstract class AbstractSchemaHelper2 implements SchemaHelper {
    public int getPropertyIndex(String elementName) {
        return -1;
    }

    public SchemaHelper getSchemaHelper(int index) {
        return null;
    }

    public String getElementName(int index) {
        return null;
    }

    public boolean isArray(int index) {
        return false;
    }

    public boolean isBean(int index) {
        return false;
    }
}
