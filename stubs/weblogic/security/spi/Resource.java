// Stand-in for the server's security SPI.
package weblogic.security.spi;

/**
 * A protected resource. toString() is its id, e.g.
 * "type=<url>, application=shop, contextPath=/cart, uri=/a.jsp, httpMethod=GET".
 */
public interface Resource {

    /** The enclosing resource, or null at the root. */
    Resource getParentResource();

    /** The key names of this resource type. */
    String[] getKeys();

    /** The values parallel to getKeys(); an unset value is null. */
    String[] getValues();

    String toString();
}
