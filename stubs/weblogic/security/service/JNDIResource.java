// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A path in the JNDI tree.
 * Id: "type=<jndi>, path=..., action=..."; the action key is "action".
 */
public class JNDIResource extends ResourceBase {

    private static final String[] KEYS = { "path", "action" };

    public JNDIResource(String path, String action) {
        this(new String[] { path, action });
    }

    private JNDIResource(String[] values) {
        super("<jndi>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new JNDIResource(values);
    }
}
