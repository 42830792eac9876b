// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A URL of a web application, per HTTP method.
 * Id: "type=<url>, application=..., contextPath=..., uri=..., httpMethod=..."; the action key is "httpMethod".
 */
public class URLResource extends ResourceBase {

    private static final String[] KEYS = { "application", "contextPath", "uri", "httpMethod" };

    public URLResource(String application, String contextPath, String uri, String httpMethod) {
        this(new String[] { application, contextPath, uri, httpMethod });
    }

    private URLResource(String[] values) {
        super("<url>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new URLResource(values);
    }
}
