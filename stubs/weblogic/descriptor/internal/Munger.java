// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor.internal;

/**
 * Reads descriptors into beans; only its schema helper type is used here.
 */
public final class Munger {
    private Munger() {
    }

    /**
     * Maps element names to the property indexes of a bean.
     */
    public interface SchemaHelper {
        /**
         * Index of the property written as elementName, -1 when there is none.
         */
        int getPropertyIndex(String elementName);

        boolean isArray(int index);

        boolean isBean(int index);

        /**
         * Helper of the child bean at index, null when the property is not a bean.
         */
        SchemaHelper getSchemaHelper(int index);
    }
}
