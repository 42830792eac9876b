// Stand-in for the server's security provider utilities.
package weblogic.security.providers.utils;

import java.io.File;
import java.security.Principal;

import javax.security.auth.Subject;

/** Small helpers shared by the security providers. */
public class Utils {

    /** System property that turns on logging of context handler contents ("true"). */
    public static final String LOG_CONTEXT_HANDLER_PROPERTY = "weblogic.security.providers.logContextHandler";

    private Utils() {
    }

    /** One-line description of a subject and its principals; null-safe. */
    public static String displaySubject(Subject subject) {
        if (subject == null) {
            return "Subject: null";
        }
        Principal[] principals = subject.getPrincipals().toArray(new Principal[0]);
        StringBuilder buf = new StringBuilder("Subject: ").append(principals.length);
        for (Principal p : principals) {
            buf.append(" Principal = ").append(p.getClass().getName()).append("(\"").append(p.getName())
                    .append("\")");
        }
        return buf.toString();
    }

    /** Whether the providers should log the contents of context handlers (see LOG_CONTEXT_HANDLER_PROPERTY). */
    public static boolean logContextHandlerEnabled() {
        return Boolean.getBoolean(LOG_CONTEXT_HANDLER_PROPERTY);
    }

    /** The "security" directory below the given root directory. */
    public static File getSecurityDir(String rootDirectory) {
        return new File(rootDirectory, "security");
    }
}
