// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor.internal;

/**
 * Base of the generated Munger schema helpers; answers for elements and indexes no bean owns.
 */
public abstract class AbstractSchemaHelper implements Munger.SchemaHelper {
    public int getPropertyIndex(String elementName) {
        return -1;
    }

    public boolean isArray(int index) {
        return false;
    }

    public boolean isBean(int index) {
        return false;
    }

    public Munger.SchemaHelper getSchemaHelper(int index) {
        return null;
    }
}
