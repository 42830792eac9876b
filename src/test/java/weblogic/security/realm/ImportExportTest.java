/*
 * Fills one realm with policies or roles from several sources and exports them in a given format.
 * It then imports that file into a second realm that uses the same root directory, and checks the
 * result there. The sources are deployment, editor expressions, an unchecked predicate and a raw
 * XACML document stored by reference. exportAndImport runs the import twice, so a second import
 * over existing entries must leave the same state. assertPolicies and assertRoles check
 * expressions, the SourceData mark that deployed entries carry, and live decisions in the copy.
 * One test places an export under a Migrate-prefixed name and expects a new realm to load it and
 * delete it.
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static weblogic.security.realm.SecurityRealm.application;
import static weblogic.security.realm.SecurityRealm.resource;
import static weblogic.security.realm.SecurityRealm.subject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImpl;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanImpl;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Result;

class ImportExportTest extends RealmTest {
    /**
     * The expression form of a predicate call: the leading question mark marks it. The resulting
     * policy grants access to anyone, which is why assertPolicies expects ann to be permitted on
     * CART_ADMIN.
     */
    private static final String UNCHECKED = "?weblogic.entitlement.rules.UncheckedPolicy()";

    /**
     * Creates four kinds of authorizer content: a deployed policy, an editor policy by group and
     * user, an editor policy on the unchecked predicate, and a raw XACML document. The raw
     * document is added ByReference, so it counts only when a policy set references it. It must
     * still survive export without changing any decision checked later.
     */
    private void policiesOfMyOwn() throws Exception {
        DeployPolicyHandle handle = realm.getAuthorizer().startDeployPolicies(application("shop", "WEBAPP", "/cart"));
        realm.getAuthorizer().deployPolicy(handle, resource(CART_BUY), new String[] { "buyer" });
        realm.getAuthorizer().endDeployPolicies(handle);
        realm.getAuthorizerMBean().createPolicy(CART_VIEW, "Grp(customers)|Usr(joe)");
        realm.getAuthorizerMBean().createPolicy(CART_ADMIN, UNCHECKED);
        realm.getAuthorizerMBean().addPolicy(XacmlAdministrationTest.policy("urn:shop:odd", CART, "staff",
                "urn:oasis:names:tc:xacml:1.0:function:string-is-in"), "ByReference");
    }

    private void rolesOfMyOwn() throws Exception {
        DeployRoleHandle handle = realm.getRoleMapper().startDeployRoles(application("shop", "WEBAPP", "/cart"));
        realm.getRoleMapper().deployRole(handle, resource(CART), "buyer", new String[] { "customers" });
        realm.getRoleMapper().endDeployRoles(handle);
        // The empty resource id makes admin a global role, and the last argument is its auxiliary
        // text, which assertRoles reads back.
        realm.getRoleMapperMBean().createRole("", "admin", "Usr(root)", "the administrators");
        realm.getRoleMapperMBean().createRole(CART_BUY, "anyone", UNCHECKED);
    }

    private void assertPolicies(SecurityRealm other) throws Exception {
        XACMLAuthorizerMBeanImpl authorizer = other.getAuthorizerMBean();
        // A deployed role list becomes a Rol() expression, and deployed policies carry SourceData
        // "Deployment". The import must keep that mark, while editor policies have none.
        assertEquals("Rol(buyer)", authorizer.getPolicyExpression(CART_BUY));
        assertEquals("Deployment", authorizer.getPolicy(CART_BUY).getProperty("SourceData"));
        assertEquals("Grp(customers)|Usr(joe)", authorizer.getPolicyExpression(CART_VIEW));
        assertEquals(null, authorizer.getPolicy(CART_VIEW).getProperty("SourceData"));
        assertEquals(Result.PERMIT, other.getAuthorizer().isAccessAllowed(subject("joe"), Map.of(), resource(CART_VIEW), null, Direction.ONCE));
        // ann holds no buyer role in the copy, so the deployed CART_BUY policy denies her, while
        // the unchecked CART_ADMIN policy permits her.
        assertEquals(Result.DENY, other.getAuthorizer().isAccessAllowed(subject("ann"), Map.of(), resource(CART_BUY), null, Direction.ONCE));
        assertEquals(Result.PERMIT, other.getAuthorizer().isAccessAllowed(subject("ann"), Map.of(), resource(CART_ADMIN), null, Direction.ONCE));
    }

    private void assertRoles(SecurityRealm other) throws Exception {
        XACMLRoleMapperMBeanImpl rolemapper = other.getRoleMapperMBean();
        // Each name passed to deployRole is matched both as a group and as a user, so "customers"
        // becomes Grp(customers)|Usr(customers).
        assertEquals("Grp(customers)|Usr(customers)", rolemapper.getRoleExpression(CART, "buyer"));
        assertEquals("Deployment", rolemapper.getRole(CART, "buyer").getProperty("SourceData"));
        assertEquals("the administrators", rolemapper.getRoleAuxiliary("", "admin"));
        // root in group customers on CART_BUY gets three roles: buyer through the parent CART
        // definition, admin globally through Usr(root), and anyone from the unchecked role on
        // CART_BUY. Only the role names are compared.
        Map<?, ?> roles = other.getRoleMapper().getRoleMapper().getRoles(subject("root", "customers"), resource(CART_BUY), null);
        assertEquals(Map.of("admin", "", "anyone", "", "buyer", "").keySet(), roles.keySet());
    }

    /** Exports from this realm, imports twice into a realm of another name and checks it there. */
    private void exportAndImport(boolean authorizer, String format) throws Exception {
        // The export lives in the test's temporary root, so nothing is shared between tests.
        String file = root.resolve("export." + format).toString();
        if (authorizer) {
            realm.getAuthorizerMBean().exportData(format, file, null);
        } else {
            realm.getRoleMapperMBean().exportData(format, file, null);
        }
        // Same domain and root but a different realm name, so the copy starts empty and only the
        // import can supply the data.
        SecurityRealm other = new SecurityRealm("testdomain", realm.getName() + "copy", root.toString());
        try {
            // The second pass imports over entries that already exist; the assertions require that
            // it neither fails nor changes any outcome.
            for (int i = 0; i < 2; i++) {
                if (authorizer) {
                    other.getAuthorizerMBean().importData(format, file, null);
                    assertPolicies(other);
                } else {
                    other.getRoleMapperMBean().importData(format, file, null);
                    assertRoles(other);
                }
            }
        } finally {
            // Shuts down the copy even when an assertion fails; RealmTest shuts down the original
            // realm.
            other.shutdown();
        }
    }

    @Test
    void authorizerExportsAndImportsDefaultAtz() throws Exception {
        policiesOfMyOwn();
        exportAndImport(true, "DefaultAtz");
        // The format must match the file: reading a DefaultAtz export as LDIF fails, and so does a
        // path that does not exist, both with InvalidParameterException.
        assertThrows(InvalidParameterException.class,
                () -> realm.getAuthorizerMBean().importData("LDIF", root.resolve("export.DefaultAtz").toString(), null));
        assertThrows(InvalidParameterException.class,
                () -> realm.getAuthorizerMBean().importData("DefaultAtz", root.resolve("missing").toString(), null));
    }

    @Test
    void authorizerExportsAndImportsXacml() throws Exception {
        policiesOfMyOwn();
        exportAndImport(true, "XACML");
    }

    @Test
    void roleMapperExportsAndImportsDefaultRoles() throws Exception {
        rolesOfMyOwn();
        exportAndImport(false, "DefaultRoles");
        // A zero-length file is not a valid DefaultRoles export and is rejected the same way.
        Path empty = Files.createFile(root.resolve("empty"));
        assertThrows(InvalidParameterException.class,
                () -> realm.getRoleMapperMBean().importData("DefaultRoles", empty.toString(), null));
    }

    @Test
    void roleMapperExportsAndImportsXacml() throws Exception {
        rolesOfMyOwn();
        exportAndImport(false, "XACML");
    }

    @Test
    void importsMigrateFilesAtTheFirstMBeanCall() throws Exception {
        policiesOfMyOwn();
        realm.getAuthorizerMBean().exportData("DefaultAtz", root.resolve("export").toString(), null);
        Path security = Files.createDirectories(root.resolve("security"));
        String otherName = realm.getName() + "migrated";
        // The copy's name is "Migrate", then the new realm's name, then
        // "_XACMLAuthorizer_1.ldift", placed under root/security, where the realm named otherName
        // looks for it.
        Path migrate = Files.copy(root.resolve("export"), security.resolve("Migrate" + otherName + "_XACMLAuthorizer_1.ldift"));
        SecurityRealm other = new SecurityRealm("testdomain", otherName, root.toString());
        try {
            // The first MBean call triggers the migration: the data is present, the file has been
            // removed, and the policies match the exported ones.
            assertTrue(other.getAuthorizerMBean().policyExists(CART_VIEW));
            assertFalse(Files.exists(migrate));
            assertPolicies(other);
        } finally {
            other.shutdown();
        }
    }
}
