// Stand-in for the server's security service types.
package weblogic.security.service;

/** Name to value map of context information that comes with a security request. */
public interface ContextHandler {

    /** The names of the available values; never null. */
    String[] getNames();

    /** The value for a name, or null when absent. */
    Object getValue(String name);
}
