// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A control of an application.
 * Id: "type=<control>, application=..., control=..., method=..."; the action key is "method".
 */
public class ControlResource extends ResourceBase {

    private static final String[] KEYS = { "application", "control", "method" };

    public ControlResource(String application, String control, String method) {
        this(new String[] { application, control, method });
    }

    private ControlResource(String[] values) {
        super("<control>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new ControlResource(values);
    }
}
