/*
 * Gives each test a fresh realm under a JUnit temporary directory, together with resource ids that
 * form a parent and child chain and small builders of collection info for provider tests.
 */
package weblogic.security.realm;

import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import weblogic.security.spi.PolicyCollectionInfo;
import weblogic.security.spi.RoleCollectionInfo;

/**
 * Boots a realm of its own for each test, as the jshell start does, and shuts it down afterwards.
 */
abstract class RealmTest {
    static final String CART = "type=<url>, application=shop, contextPath=/cart";
    /**
     * CART_BUY and CART_VIEW extend CART with a uri, and CART_BUY_GET extends CART_BUY with an
     * http method, giving three levels for scope tests.
     */
    static final String CART_BUY = CART + ", uri=/buy.jsp";
    static final String CART_VIEW = CART + ", uri=/view.jsp";
    static final String CART_ADMIN = CART + ", uri=/admin.jsp";
    static final String CART_BUY_GET = CART_BUY + ", httpMethod=GET";

    /**
     * Incremented before each boot, so realms within one run get distinct names such as realm1 and
     * realm2.
     */
    private static int realms;

    @TempDir
    Path root;
    SecurityRealm realm;

    @BeforeEach
    void boot() throws Exception {
        realm = new SecurityRealm("testdomain", "realm" + (++realms), root.toString());
    }

    @AfterEach
    void shutdown() {
        realm.shutdown();
    }

    /**
     * Returns fixed values; RoleMappingTest varies only the timestamp to offer the same collection
     * again.
     */
    static PolicyCollectionInfo policyCollection(String name, String version, String timestamp) {
        return new PolicyCollectionInfo() {
            public String getName() { return name; }
            public String getVersion() { return version; }
            public String getTimestamp() { return timestamp; }
        };
    }

    static RoleCollectionInfo roleCollection(String name, String version, String timestamp) {
        return new RoleCollectionInfo() {
            public String getName() { return name; }
            public String getVersion() { return version; }
            public String getTimestamp() { return timestamp; }
        };
    }
}
