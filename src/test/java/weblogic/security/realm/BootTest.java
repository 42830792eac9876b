/*
 * Checks that the realm boots the authorizer and role mapper beans under their default names and
 * tied to the realm, and that after shutdown and initialize both providers answer again.
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BootTest extends RealmTest {
    @Test
    void bootsBothProvidersAndBootsThemAgainAfterShutdown() throws Exception {
        assertEquals("XACMLAuthorizer", realm.getAuthorizerMBean().getName());
        assertEquals("XACMLRoleMapper", realm.getRoleMapperMBean().getName());
        assertEquals(realm.getName(), realm.getAuthorizerMBean().getRealm().getName());
        assertEquals(realm.getName(), realm.getRoleMapperMBean().getRealm().getName());
        realm.shutdown();
        realm.initialize();
        // The restarted providers hold no policy or role for the cart resource.
        assertFalse(realm.getAuthorizer().isProtectedResource(SecurityRealm.subject("joe"), SecurityRealm.resource(CART)));
        assertTrue(realm.getRoleMapper().getRoles(SecurityRealm.subject("joe"), SecurityRealm.resource(CART), null).isEmpty());
    }
}
