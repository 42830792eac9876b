// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A method of an EJB.
 * Id: "type=<ejb>, application=..., module=..., ejb=..., method=..."; the action key is "method".
 */
public class EJBResource extends ResourceBase {

    private static final String[] KEYS = { "application", "module", "ejb", "method" };

    public EJBResource(String application, String module, String ejb, String method) {
        this(new String[] { application, module, ejb, method });
    }

    private EJBResource(String[] values) {
        super("<ejb>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new EJBResource(values);
    }
}
