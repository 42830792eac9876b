// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * An administrative operation, e.g. unlocking a user in a realm.
 * Id: "type=<adm>, category=..., realm=..., action=..."; the action key is "action".
 */
public class AdminResource extends ResourceBase {

    private static final String[] KEYS = { "category", "realm", "action" };

    public AdminResource(String category, String realm, String action) {
        this(new String[] { category, realm, action });
    }

    private AdminResource(String[] values) {
        super("<adm>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new AdminResource(values);
    }
}
