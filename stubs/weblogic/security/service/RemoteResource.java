// Stand-in for the server's security resource types.
package weblogic.security.service;

/**
 * A remote call.
 * Id: "type=<remote>, protocol=..., remoteHost=..., remotePort=..., path=..., method=..."; the action key is "method".
 */
public class RemoteResource extends ResourceBase {

    private static final String[] KEYS = { "protocol", "remoteHost", "remotePort", "path", "method" };

    public RemoteResource(String protocol, String remoteHost, String remotePort, String path, String method) {
        this(new String[] { protocol, remoteHost, remotePort, path, method });
    }

    private RemoteResource(String[] values) {
        super("<remote>", KEYS, values);
    }

    protected ResourceBase newInstance(String[] values) {
        return new RemoteResource(values);
    }
}
