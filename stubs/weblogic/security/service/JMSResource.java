// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A JMS destination.
 * Id: "type=<jms>, application=..., destinationType=..., resource=..., action=..."; the action key is "action".
 */
public class JMSResource extends ResourceBase {

    private static final String[] KEYS = { "application", "destinationType", "resource", "action" };

    public JMSResource(String application, String destinationType, String resource, String action) {
        this(new String[] { application, destinationType, resource, action });
    }

    private JMSResource(String[] values) {
        super("<jms>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new JMSResource(values);
    }
}
