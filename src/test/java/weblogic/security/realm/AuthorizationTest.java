/*
 * Drives the authorizer provider through three routes for policies, a deployment handle, the
 * management bean's createPolicy and the policy consumer's collection handlers, and checks each
 * outcome with isAccessAllowed. Roles are passed in as a map, so a decision depends only on the
 * stored policy and that map, not on role mapping. The authorizer is taken from the realm before
 * each test, and the cart resource ids are inherited from the base class.
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static weblogic.security.realm.SecurityRealm.application;
import static weblogic.security.realm.SecurityRealm.resource;
import static weblogic.security.realm.SecurityRealm.subject;

import java.util.Map;
import javax.security.auth.Subject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizationProviderImpl;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.Direction;
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.Result;

class AuthorizationTest extends RealmTest {
    /**
     * Grants the buyer role; the deployed buy policy asks for buyer or clerk, so swapping this map
     * for an empty one turns PERMIT into DENY.
     */
    private static final Map<String, String> BUYER = Map.of("buyer", "buyer");
    private XACMLAuthorizationProviderImpl atz;

    @BeforeEach
    void provider() {
        atz = realm.getAuthorizer();
    }

    private Result decide(Subject subject, Map<String, String> roles, String resourceId) {
        // Passes Direction.ONCE and a null context handler; the tests get ABSTAIN whenever no
        // policy covers the resource.
        return atz.isAccessAllowed(subject, roles, resource(resourceId), null, Direction.ONCE);
    }

    /**
     * Deploys under application shop, module type WEBAPP, path /cart: the buy URL gets a
     * buyer-or-clerk role policy, the view URL an unchecked one, and every other URL an excluded
     * one.
     */
    private void deployCart(String... urls) throws Exception {
        DeployPolicyHandle handle = atz.startDeployPolicies(application("shop", "WEBAPP", "/cart"));
        for (String url : urls) {
            if (url.equals(CART_BUY)) {
                atz.deployPolicy(handle, resource(CART_BUY), new String[] { "buyer", "clerk" });
            } else if (url.equals(CART_VIEW)) {
                atz.deployUncheckedPolicy(handle, resource(CART_VIEW));
            } else {
                atz.deployExcludedPolicy(handle, resource(url));
            }
        }
        // A second deployCart that omits a URL leaves that URL with no policy after this call, as
        // the redeployment test shows.
        atz.endDeployPolicies(handle);
    }

    @Test
    void deployedPoliciesDecideAccess() throws Exception {
        deployCart(CART_BUY, CART_VIEW, CART_ADMIN);
        Subject joe = subject("joe", "customers");
        assertEquals(Result.PERMIT, decide(joe, BUYER, CART_BUY));
        assertEquals(Result.DENY, decide(joe, Map.of(), CART_BUY));
        // An unchecked policy permits even an empty Subject with no roles.
        assertEquals(Result.PERMIT, decide(new Subject(), Map.of(), CART_VIEW));
        // An excluded policy denies even with the buyer role.
        assertEquals(Result.DENY, decide(joe, BUYER, CART_ADMIN));
        // the child URL takes its parent's policy
        assertEquals(Result.PERMIT, decide(joe, BUYER, CART_BUY_GET));
        assertEquals(Result.DENY, decide(joe, Map.of(), CART_BUY_GET));
        // another application has no policy
        assertEquals(Result.ABSTAIN, decide(joe, BUYER, "type=<url>, application=bank, contextPath=/cart, uri=/buy.jsp"));
        assertTrue(atz.isProtectedResource(joe, resource(CART_BUY)));
        // A resource that no policy covers is not protected.
        assertFalse(atz.isProtectedResource(joe, resource("type=<url>, application=bank, contextPath=/x")));
    }

    @Test
    void redeploymentRemovesWhatWasNotDeployedAgain() throws Exception {
        deployCart(CART_BUY, CART_VIEW, CART_ADMIN);
        deployCart(CART_BUY, CART_VIEW);
        // ABSTAIN rather than DENY: the omitted admin URL lost its excluded policy instead of
        // keeping it.
        assertEquals(Result.ABSTAIN, decide(subject("joe"), BUYER, CART_ADMIN));
        assertEquals(Result.PERMIT, decide(subject("joe"), BUYER, CART_BUY));
        // Null module type and path here still remove the shop policies, leaving the buy URL
        // uncovered.
        atz.deleteApplicationPolicies(application("shop", null, null));
        assertEquals(Result.ABSTAIN, decide(subject("joe"), BUYER, CART_BUY));
    }

    @Test
    void aDeploymentRemovesNoPolicyOfAnotherDeployment() throws Exception {
        deployCart(CART_BUY, CART_VIEW, CART_ADMIN);
        deployCart(CART_BUY, CART_VIEW);
        realm.getAuthorizerMBean().createPolicy(CART_ADMIN, "Usr(joe)");
        DeployPolicyHandle connector = atz.startDeployPolicies(application("jca", "CONNECTOR", "rar1"));
        // Ending a connector deployment of another application must not remove the admin policy
        // made through the bean, so joe is still permitted without roles.
        atz.endDeployPolicies(connector);
        assertEquals(Result.PERMIT, decide(subject("joe"), Map.of(), CART_ADMIN));
    }

    @Test
    void applicationVersionsCopyAndDeletePolicies() throws Exception {
        deployCart(CART_BUY, CART_VIEW);
        // The copy under shop#v2 decides like the original; deleting version shop then affects
        // only the original, and deleteApplication only the copy.
        atz.createApplicationVersion("shop#v2", "shop");
        String buyV2 = CART_BUY.replace("application=shop", "application=shop#v2");
        assertEquals(Result.PERMIT, decide(subject("joe"), BUYER, buyV2));
        assertEquals(Result.DENY, decide(subject("joe"), Map.of(), buyV2));
        atz.deleteApplicationVersion("shop");
        assertEquals(Result.ABSTAIN, decide(subject("joe"), BUYER, CART_BUY));
        atz.deleteApplication("shop#v2");
        assertEquals(Result.ABSTAIN, decide(subject("joe"), BUYER, buyV2));
    }

    @Test
    void consumedPolicyCollectionsDecideAndAreNotConsumedTwice() throws Exception {
        PolicyCollectionHandler handler = atz.getPolicyConsumer().getPolicyCollectionHandler(policyCollection("cart", "1", "t1"));
        handler.setPolicy(resource(CART_BUY), new String[] { "buyer" });
        handler.setUncheckedPolicy(resource(CART_VIEW));
        handler.done();
        assertEquals(Result.PERMIT, decide(subject("joe"), BUYER, CART_BUY));
        assertEquals(Result.PERMIT, decide(subject("joe"), Map.of(), CART_VIEW));
        // Asking again with the same three arguments gives null, so a collection already taken is
        // not handed out twice.
        assertNull(atz.getPolicyConsumer().getPolicyCollectionHandler(policyCollection("cart", "1", "t1")));

        // A new version gets a handler, and its done() replaces the old collection: buy now asks
        // for clerk, so buyer is denied, and the view URL it left out has no policy.
        handler = atz.getPolicyConsumer().getPolicyCollectionHandler(policyCollection("cart", "2", "t2"));
        assertNotNull(handler);
        handler.setPolicy(resource(CART_BUY), new String[] { "clerk" });
        handler.done();
        assertEquals(Result.DENY, decide(subject("joe"), BUYER, CART_BUY));
        assertEquals(Result.ABSTAIN, decide(subject("joe"), Map.of(), CART_VIEW));
        assertFalse(realm.getAuditEvents().isEmpty());
    }

    @Test
    void collectionsLeavePoliciesTheyDoNotOwnUnchanged() throws Exception {
        realm.getAuthorizerMBean().createPolicy(CART_BUY, "Usr(joe)");
        PolicyCollectionHandler handler = atz.getPolicyConsumer().getPolicyCollectionHandler(policyCollection("cart", "1", "t1"));
        handler.setPolicy(resource(CART_BUY), new String[] { "buyer" });
        handler.done();
        // The bean's expression survives the collection, and ann with the buyer role is denied
        // because the Usr(joe) policy still governs.
        assertEquals("Usr(joe)", realm.getAuthorizerMBean().getPolicyExpression(CART_BUY));
        assertEquals(Result.DENY, decide(subject("ann"), BUYER, CART_BUY));
    }
}
