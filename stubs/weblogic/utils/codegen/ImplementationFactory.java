// Stand-in for the server's code generation utilities.
package weblogic.utils.codegen;

/**
 * Maps interface names to the names of their implementation classes.
 */
public interface ImplementationFactory {
    /**
     * The implementation class name for interfaceName, null when there is none.
     */
    String getImplementationClassName(String interfaceName);

    String[] getInterfaces();
}
