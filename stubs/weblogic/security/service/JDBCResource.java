// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A JDBC resource such as a data source.
 * Id: "type=<jdbc>, application=..., module=..., resource=..., action=..."; the action key is "action".
 */
public class JDBCResource extends ResourceBase {

    private static final String[] KEYS = { "application", "module", "resource", "action" };

    public JDBCResource(String application, String module, String resource, String action) {
        this(new String[] { application, module, resource, action });
    }

    private JDBCResource(String[] values) {
        super("<jdbc>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new JDBCResource(values);
    }
}
