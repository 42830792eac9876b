// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor.internal;

/**
 * Maps the XML elements of a bean to its property indexes, for reading and writing descriptors.
 */
public interface SchemaHelper {
    /**
     * Index of the property written as elementName, -1 when there is none.
     */
    int getPropertyIndex(String elementName);

    /**
     * Helper of the child bean at index, null when the property is not a bean.
     */
    SchemaHelper getSchemaHelper(int index);

    String getRootElementName();

    /**
     * Element name of the property at index, null when there is none.
     */
    String getElementName(int index);

    boolean isArray(int index);

    boolean isBean(int index);
}
