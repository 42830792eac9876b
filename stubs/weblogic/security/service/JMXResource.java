// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * An operation on a management bean.
 * Id: "type=<jmx>, mbeanType=..., target=..., operation=..."; the action key is "operation".
 */
public class JMXResource extends ResourceBase {

    private static final String[] KEYS = { "mbeanType", "target", "operation" };

    public JMXResource(String mbeanType, String target, String operation) {
        this(new String[] { mbeanType, target, operation });
    }

    private JMXResource(String[] values) {
        super("<jmx>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new JMXResource(values);
    }
}
