// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A work context property.
 * Id: "type=<workcontext>, property=..., action=..."; the action key is "action".
 */
public class WorkContextResource extends ResourceBase {

    private static final String[] KEYS = { "property", "action" };

    public WorkContextResource(String property, String action) {
        this(new String[] { property, action });
    }

    private WorkContextResource(String[] values) {
        super("<workcontext>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new WorkContextResource(values);
    }
}
