// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * An operation of a web service.
 * Id: "type=<webservices>, application=..., contextPath=..., webService=..., method=..."; the action key is "method".
 */
public class WebServiceResource extends ResourceBase {

    private static final String[] KEYS = { "application", "contextPath", "webService", "method" };

    public WebServiceResource(String application, String contextPath, String webService, String method) {
        this(new String[] { application, contextPath, webService, method });
    }

    private WebServiceResource(String[] values) {
        super("<webservices>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new WebServiceResource(values);
    }
}
