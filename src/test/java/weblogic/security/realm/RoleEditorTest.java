/*
 * Drives the role mapper MBean's editor interface and checks the roles that getRoles then maps for
 * a subject. It covers scoping, where a definition on a resource shadows a global definition of
 * the same name, and walking from a resource up to its nearest definition. It also covers
 * auxiliary data, removal, and cursor listing through PolicyEditorTest.walk.
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static weblogic.security.realm.PolicyEditorTest.walk;
import static weblogic.security.realm.SecurityRealm.resource;
import static weblogic.security.realm.SecurityRealm.subject;

import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanImpl;

class RoleEditorTest extends RealmTest {
    private XACMLRoleMapperMBeanImpl rolemapper;

    @BeforeEach
    void mbean() {
        rolemapper = realm.getRoleMapperMBean();
    }

    private boolean holds(String user, String group, String resourceId, String role) {
        // True when the subject of one user and one group holds the named role on the resource.
        return realm.getRoleMapper().getRoleMapper().getRoles(subject(user, group), resource(resourceId), null).containsKey(role);
    }

    @Test
    void editsRolesThatMapSubjects() throws Exception {
        rolemapper.createRole(CART, "buyer", "Grp(customers)");
        // The empty resource id makes this a global buyer role, and the fourth argument is its
        // auxiliary text.
        rolemapper.createRole("", "buyer", "Usr(joe)", "global buyers");
        assertThrows(AlreadyExistsException.class, () -> rolemapper.createRole(CART, "buyer", "Usr(ann)"));
        assertTrue(rolemapper.roleExists(CART, "buyer"));
        assertEquals("Grp(customers)", rolemapper.getRoleExpression(CART, "buyer"));
        // The role defined on CART applies to the grandchild CART_BUY_GET.
        assertTrue(holds("ann", "customers", CART_BUY_GET, "buyer"));
        // On the cart, the CART buyer role shadows the global Usr(joe) one, so joe lacks it. On a
        // bank resource, with no nearer definition, the global one gives it to him.
        assertFalse(holds("joe", "staff", CART_BUY, "buyer"));
        assertTrue(holds("joe", "staff", "type=<url>, application=bank, contextPath=/x", "buyer"));

        // Walks up from CART_BUY_GET to the nearest resource defining buyer and reports that
        // resource, here CART.
        Properties scoped = rolemapper.getRoleScopedByResource(CART_BUY_GET, "buyer");
        assertEquals(CART, scoped.getProperty("ResourceId"));
        assertEquals("Usr(joe)", rolemapper.getRoleScopedByResource("type=<url>, application=bank, contextPath=/x", "buyer").getProperty("Expression"));
        assertEquals("global buyers", rolemapper.getRoleAuxiliary("", "buyer"));
        rolemapper.setRoleAuxiliary(CART, "buyer", "shop buyers");
        assertEquals("shop buyers", rolemapper.getRole(CART, "buyer").getProperty("AuxiliaryData"));

        rolemapper.setRoleExpression(CART, "buyer", "Grp(staff)");
        assertTrue(holds("joe", "staff", CART_BUY, "buyer"));
        rolemapper.removeRole(CART, "buyer");
        assertFalse(rolemapper.roleExists(CART, "buyer"));
        assertThrows(NotFoundException.class, () -> rolemapper.getRoleExpression(CART, "buyer"));
        // getRole returns null for a missing role, whereas getRoleExpression throws.
        assertNull(rolemapper.getRole(CART, "buyer"));
        // Once the CART role is gone, the global buyer (Usr(joe)) applies, and ann is not joe.
        assertFalse(holds("ann", "customers", CART, "buyer"));
        assertFalse(realm.getAuditEvents().isEmpty());
    }

    @Test
    void scopeWalkFindsRolesOnUrlPatterns() throws Exception {
        String photos = "type=<url>, application=zoo, contextPath=/pen, uri=/photos/*";
        rolemapper.createRole(photos, "photographer", "Usr(pia)");
        assertEquals(photos, rolemapper.getRoleScopedByResource(photos + ", httpMethod=GET", "photographer").getProperty("ResourceId"));
    }

    @Test
    void listsRolesWithCursors() throws Exception {
        rolemapper.createRole(CART, "buyer", "Grp(customers)");
        rolemapper.createRole(CART, "clerk", "Grp(staff)");
        rolemapper.createRole(CART_BUY, "payer", "Grp(customers)");
        rolemapper.createRole("type=<url>, application=shopping, contextPath=/cart", "buyer", "Grp(staff)");
        rolemapper.createRole("", "admin", "Usr(root)");
        assertEquals(5, walk(rolemapper, rolemapper.listAllRoles(0), "RoleName").size());
        // The exact name "shop" leaves out shopping and the global admin role; the names come back
        // sorted.
        assertEquals(List.of("buyer", "clerk", "payer"), walk(rolemapper, rolemapper.listRolesByApplication("shop", 0), "RoleName"));
        assertEquals(List.of("buyer", "clerk", "payer"),
                walk(rolemapper, rolemapper.listRolesByComponent("/cart", "WebApp", "shop", 0), "RoleName"));
        // Only roles defined on CART itself: payer is defined on its child CART_BUY.
        assertEquals(List.of("buyer", "clerk"), walk(rolemapper, rolemapper.listRoles(CART, 0), "RoleName"));
        // The child listing returns the resource ids below CART that hold roles.
        assertEquals(List.of(CART_BUY), walk(rolemapper, rolemapper.listChildRoles(CART, 0), "ResourceId"));
        assertArrayEquals(new String[] { "buyer", "clerk" }, rolemapper.listRolesForResource(CART));
        // Pairs each role with a uri under shop /cart; buyer and clerk sit on CART, which has no
        // uri, so they are absent.
        assertArrayEquals(new String[] { "payer, /buy.jsp" }, rolemapper.listAllRolesAndURIs("shop", "/cart"));
        // Four roles sit on <url> resources; the global admin role has no resource type.
        assertEquals(4, rolemapper.getRoleNames("<url>").length);
    }
}
