// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A whole application; the root of that application's resources.
 * Id: "type=<app>, application=..."; the action key is "application".
 */
public class ApplicationResource extends ResourceBase {

    private static final String[] KEYS = { "application" };

    public ApplicationResource(String application) {
        this(new String[] { application });
    }

    private ApplicationResource(String[] values) {
        super("<app>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new ApplicationResource(values);
    }
}
