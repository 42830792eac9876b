/*
 * Checks how the role mapper provider maps subjects to roles for roles that come from deployment,
 * global MBean definitions, application versions and consumed role collections. deployCartRoles
 * runs the start, deploy and end sequence, and roles() reads the mapped names in sorted order.
 * Together they show that a role reaches child resources, that the nearest definition of a name
 * shadows the global one, that ending a deployment drops roles that sequence did not deploy again,
 * and that a collection offered a second time is refused.
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static weblogic.security.realm.SecurityRealm.application;
import static weblogic.security.realm.SecurityRealm.resource;
import static weblogic.security.realm.SecurityRealm.subject;

import java.util.Set;
import java.util.TreeSet;
import javax.security.auth.Subject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperProviderImpl;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.RoleCollectionHandler;

class RoleMappingTest extends RealmTest {
    private XACMLRoleMapperProviderImpl rm;

    @BeforeEach
    void provider() {
        rm = realm.getRoleMapper();
    }

    private Set<?> roles(Subject subject, String resourceId) {
        // A TreeSet copy of only the names keeps the comparison with Set.of independent of map
        // values and order.
        return new TreeSet<Object>(rm.getRoleMapper().getRoles(subject, resource(resourceId), null).keySet());
    }

    private void deployCartRoles(boolean withClerk) throws Exception {
        DeployRoleHandle handle = rm.startDeployRoles(application("shop", "WEBAPP", "/cart"));
        // Both names are matched as a user or as a group, so joe alone and members of customers
        // get buyer.
        rm.deployRole(handle, resource(CART), "buyer", new String[] { "customers", "joe" });
        // Passing false lets a redeployment omit clerk, so the tests can observe its removal.
        if (withClerk) {
            rm.deployRole(handle, resource(CART_BUY), "clerk", new String[] { "staff" });
        }
        rm.endDeployRoles(handle);
    }

    @Test
    void deployedRolesMapOnTheResourceAndItsChildren() throws Exception {
        deployCartRoles(true);
        assertEquals(Set.of("buyer"), roles(subject("ann", "customers"), CART));
        assertEquals(Set.of("buyer"), roles(subject("ann", "customers"), CART_BUY_GET));
        assertEquals(Set.of("buyer"), roles(subject("joe"), CART_BUY));
        // clerk on CART_BUY reaches its GET child; bob is not in customers, so buyer does not
        // apply.
        assertEquals(Set.of("clerk"), roles(subject("bob", "staff"), CART_BUY_GET));
        // CART_VIEW is a sibling of CART_BUY, not a child, so clerk does not reach it.
        assertEquals(Set.of(), roles(subject("bob", "staff"), CART_VIEW));
        assertEquals(Set.of(), roles(new Subject(), CART_BUY));
    }

    @Test
    void nearestDefinitionWinsOverTheGlobalRole() throws Exception {
        realm.getRoleMapperMBean().createRole("", "buyer", "Grp(everyone)");
        realm.getRoleMapperMBean().createRole("", "auditor", "Grp(auditors)");
        deployCartRoles(false);
        // The bank resource has no roles of its own, so both global definitions apply to eve in
        // auditors.
        assertEquals(Set.of("auditor", "buyer"), roles(subject("eve", "auditors"), "type=<url>, application=bank, contextPath=/x"));
        assertEquals(Set.of("buyer"), roles(subject("eve"), "type=<url>, application=bank, contextPath=/x"));
        // on the cart the application's own buyer role replaces the global one
        assertEquals(Set.of(), roles(subject("eve", "auditor"), CART_BUY));
        // Only buyer is redefined on the cart, so the global auditor role still reaches eve there.
        assertEquals(Set.of("auditor"), roles(subject("eve", "auditors"), CART_BUY));
    }

    @Test
    void redeploymentRemovesRolesNotDeployedAgain() throws Exception {
        deployCartRoles(true);
        // The second deployment omits clerk, and ending it removes clerk.
        deployCartRoles(false);
        assertEquals(Set.of(), roles(subject("bob", "staff"), CART_BUY));
        // Null module and context path address the whole application, removing its remaining buyer
        // role.
        rm.deleteApplicationRoles(application("shop", null, null));
        assertEquals(Set.of(), roles(subject("joe"), CART));
    }

    @Test
    void overlappingDeploymentsRemoveOnlyTheirOwnLeftovers() throws Exception {
        String vault = "type=<url>, application=bank, contextPath=/vault";
        deployCartRoles(true);
        DeployRoleHandle bank = rm.startDeployRoles(application("bank", "WEBAPP", "/vault"));
        rm.deployRole(bank, resource(vault), "teller", new String[] { "tellers" });
        rm.endDeployRoles(bank);
        // Both deployments are started before either ends; ending shop drops only shop's leftover
        // clerk and leaves teller in place.
        DeployRoleHandle shop = rm.startDeployRoles(application("shop", "WEBAPP", "/cart"));
        bank = rm.startDeployRoles(application("bank", "WEBAPP", "/vault"));
        rm.deployRole(shop, resource(CART), "buyer", new String[] { "customers" });
        rm.endDeployRoles(shop);
        assertEquals(Set.of("teller"), roles(subject("tom", "tellers"), vault));
        assertEquals(Set.of(), roles(subject("bob", "staff"), CART_BUY));
        // The bank sequence deployed nothing, so ending it removes teller.
        rm.endDeployRoles(bank);
        assertEquals(Set.of(), roles(subject("tom", "tellers"), vault));
    }

    @Test
    void applicationVersionsCopyAndDeleteRoles() throws Exception {
        deployCartRoles(true);
        // The new version gets a copy of shop's roles; deleting it removes only the copy, and the
        // original stays.
        rm.createApplicationVersion("shop#v2", "shop");
        String cartV2 = CART.replace("application=shop", "application=shop#v2");
        assertEquals(Set.of("buyer"), roles(subject("joe"), cartV2));
        rm.deleteApplication("shop#v2");
        assertEquals(Set.of(), roles(subject("joe"), cartV2));
        assertEquals(Set.of("buyer"), roles(subject("joe"), CART));
    }

    @Test
    void consumedRoleCollectionsMapAndAreNotConsumedTwice() throws Exception {
        RoleCollectionHandler handler = rm.getRoleConsumer().getRoleCollectionHandler(roleCollection("shop-roles", "1", "t1"));
        handler.setRole(resource(CART), "buyer", new String[] { "customers" });
        handler.setRole(resource(CART), "clerk", new String[] { "staff" });
        // Roles mapped from the collection take effect once done is called.
        handler.done();
        assertEquals(Set.of("buyer"), roles(subject("ann", "customers"), CART_BUY));
        // The same name, version and timestamp returns no handler: that collection was already
        // consumed.
        assertNull(rm.getRoleConsumer().getRoleCollectionHandler(roleCollection("shop-roles", "1", "t1")));

        // A new timestamp offers the collection again. clerk is not set this time, so bob loses
        // it.
        handler = rm.getRoleConsumer().getRoleCollectionHandler(roleCollection("shop-roles", "1", "t2"));
        handler.setRole(resource(CART), "buyer", new String[] { "customers" });
        handler.done();
        assertEquals(Set.of(), roles(subject("bob", "staff"), CART));
    }
}
