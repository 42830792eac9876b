// Stand-in for the server's management framework.
package weblogic.management.utils;

import java.util.Properties;

/**
 * Walks the result of a list operation: the list operation returns a cursor handle, these methods
 * read the current item, move on and release the cursor.
 */
public interface PropertiesListerMBean {
    boolean haveCurrent(String cursor) throws InvalidCursorException;

    Properties getCurrentProperties(String cursor) throws InvalidCursorException;

    void advance(String cursor) throws InvalidCursorException;

    void close(String cursor) throws InvalidCursorException;
}
