// Stand-in for the server's code generation utilities.
package weblogic.utils.codegen;

/**
 * Binds named attribute values (e.g. read from a configuration file) onto a bean.
 */
public interface AttributeBinder {
    /**
     * Binds one attribute and returns the binder for the next one (usually this binder).
     */
    AttributeBinder bindAttribute(String name, Object value) throws Exception;
}
