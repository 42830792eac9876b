// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A server life cycle operation.
 * Id: "type=<svr>, server=..., action=..."; the action key is "action".
 */
public class ServerResource extends ResourceBase {

    private static final String[] KEYS = { "server", "action" };

    public ServerResource(String server, String action) {
        this(new String[] { server, action });
    }

    private ServerResource(String[] values) {
        super("<svr>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new ServerResource(values);
    }
}
