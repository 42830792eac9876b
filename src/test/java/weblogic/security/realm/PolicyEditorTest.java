/*
 * Drives the authorizer MBean's editor interface and checks that each create, change and removal
 * shows up in isAccessAllowed decisions. It also covers refusals for expressions that cannot be
 * converted and for a realm that forbids changes, listing through cursors, escaped wildcards in
 * searches, and the predicate registry. The static walk helper reads any PropertiesListerMBean
 * cursor to its end. RoleEditorTest and XacmlAdministrationTest reuse it.
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static weblogic.security.realm.SecurityRealm.resource;
import static weblogic.security.realm.SecurityRealm.subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.PropertiesListerMBean;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImpl;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Result;

class PolicyEditorTest extends RealmTest {
    private XACMLAuthorizerMBeanImpl authorizer;

    @BeforeEach
    void mbean() {
        // JUnit runs the superclass's @BeforeEach first, so RealmTest.boot has already created
        // realm when this reads its MBean.
        authorizer = realm.getAuthorizerMBean();
    }

    private Result decide(String user, String group, String resourceId) {
        // Builds a subject of one user and one group, with an empty context map, and asks for a
        // single decision.
        return realm.getAuthorizer().isAccessAllowed(subject(user, group), Map.of(), resource(resourceId), null, Direction.ONCE);
    }

    /** Walks a cursor to its end, closes it and returns the values of key it listed. */
    static List<String> walk(PropertiesListerMBean mbean, String cursor, String key) throws Exception {
        List<String> values = new ArrayList<String>();
        // Reads the current entry before advancing; reversing the two calls would skip the first
        // entry.
        while (mbean.haveCurrent(cursor)) {
            values.add(mbean.getCurrentProperties(cursor).getProperty(key));
            mbean.advance(cursor);
        }
        // Closing makes the cursor id unknown, which the next line checks, so every listing in
        // these tests also tests close.
        mbean.close(cursor);
        assertThrows(InvalidCursorException.class, () -> mbean.haveCurrent(cursor));
        return values;
    }

    @Test
    void editsPoliciesThatDecideAccess() throws Exception {
        authorizer.createPolicy(CART_BUY, "Grp(customers)");
        assertThrows(AlreadyExistsException.class, () -> authorizer.createPolicy(CART_BUY, "Usr(joe)"));
        assertTrue(authorizer.policyExists(CART_BUY));
        assertEquals("Grp(customers)", authorizer.getPolicyExpression(CART_BUY));
        // A policy on CART_BUY also decides CART_BUY_GET, its child resource carrying an http
        // method.
        assertEquals(Result.PERMIT, decide("ann", "customers", CART_BUY_GET));
        authorizer.setPolicyExpression(CART_BUY, "Usr(joe)|Grp(staff)");
        assertEquals("Usr(joe)|Grp(staff)", authorizer.getPolicy(CART_BUY).getProperty("Expression"));
        // After the expression changes, membership in customers no longer suffices, while the user
        // joe does.
        assertEquals(Result.DENY, decide("ann", "customers", CART_BUY));
        assertEquals(Result.PERMIT, decide("joe", "customers", CART_BUY));
        authorizer.removePolicy(CART_BUY);
        assertFalse(authorizer.policyExists(CART_BUY));
        assertThrows(NotFoundException.class, () -> authorizer.getPolicyExpression(CART_BUY));
        assertThrows(NotFoundException.class, () -> authorizer.setPolicyExpression(CART_BUY, "Usr(joe)"));
        // With no policy left, the authorizer abstains rather than denying.
        assertEquals(Result.ABSTAIN, decide("joe", "customers", CART_BUY));
        // The sequence of management calls above is expected to leave exactly five audit events.
        assertEquals(5, realm.getAuditEvents().size());
    }

    @Test
    void refusesExpressionsItCannotConvert() throws Exception {
        // An unbalanced parenthesis and an unknown predicate class both raise CreateException, and
        // neither leaves a policy behind.
        assertThrows(CreateException.class, () -> authorizer.createPolicy(CART_BUY, "Grp(customers"));
        assertThrows(CreateException.class, () -> authorizer.createPolicy(CART_BUY, "?com.acme.NoSuchPredicate()"));
        assertFalse(authorizer.policyExists(CART_BUY));
    }

    @Test
    void refusesChangesWhenTheRealmDoesNotSupportThem() throws Exception {
        // When the realm reports that it does not support management changes, createPolicy fails
        // and stores nothing.
        realm.setManagementModificationsSupported(false);
        assertThrows(CreateException.class, () -> authorizer.createPolicy(CART_BUY, "Grp(customers)"));
        assertFalse(authorizer.policyExists(CART_BUY));
    }

    @Test
    void listsPoliciesWithCursors() throws Exception {
        authorizer.createPolicy(CART_BUY, "Grp(customers)");
        authorizer.createPolicy(CART_VIEW, "Grp(everyone)");
        authorizer.createPolicy(CART_BUY_GET, "Grp(customers)");
        // "shopping" shares the prefix "shop", and the ejb resource belongs to shop, so the two
        // show how exact and wildcard searches differ.
        authorizer.createPolicy("type=<url>, application=shopping, contextPath=/cart", "Grp(staff)");
        authorizer.createPolicy("type=<ejb>, application=shop, module=orders", "Grp(staff)");
        assertEquals(5, walk(authorizer, authorizer.listAllPolicies(0), "ResourceId").size());
        // An exact application name leaves out shopping. Results come back in resource id order:
        // "type=<ejb>" sorts before "type=<url>", and CART_BUY precedes CART_BUY_GET, which it
        // prefixes, and then CART_VIEW.
        assertEquals(List.of("type=<ejb>, application=shop, module=orders", CART_BUY, CART_BUY_GET, CART_VIEW),
                walk(authorizer, authorizer.listPoliciesByApplication("shop", 0), "ResourceId"));
        // A trailing asterisk makes the name a prefix, so shopping is included and all five match.
        assertEquals(5, walk(authorizer, authorizer.listPoliciesByApplication("shop*", 0), "ResourceId").size());
        assertEquals(List.of(CART_BUY, CART_BUY_GET, CART_VIEW),
                walk(authorizer, authorizer.listPoliciesByComponent("/cart", "WebApp", "shop", 0), "ResourceId"));
        assertEquals(List.of("type=<ejb>, application=shop, module=orders"),
                walk(authorizer, authorizer.listPoliciesByResourceType("<ejb>", 0), "ResourceId"));
        // Only direct children are listed. CART_BUY_GET, a grandchild of CART, is missing here and
        // appears instead as a repeating action under CART_BUY.
        assertEquals(List.of(CART_BUY, CART_VIEW), walk(authorizer, authorizer.listChildPolicies(CART, 0), "ResourceId"));
        assertEquals(List.of(CART_BUY_GET), walk(authorizer, authorizer.listRepeatingActionsPolicies(CART_BUY, 0), "ResourceId"));
        // URIs are listed once each: CART_BUY and CART_BUY_GET both carry /buy.jsp, yet it appears
        // once.
        assertArrayEquals(new String[] { "/buy.jsp", "/view.jsp" }, authorizer.listAllURIs("shop", "/cart"));
        assertArrayEquals(new String[] { "type=<ejb>, application=shop, module=orders" }, authorizer.getResourceNames("<ejb>"));
        // An unknown application raises NotFoundException, an asterisk not at the end is an
        // invalid parameter, and an unknown cursor id is invalid.
        assertThrows(NotFoundException.class, () -> authorizer.listPoliciesByApplication("bank", 0));
        assertThrows(InvalidParameterException.class, () -> authorizer.listPoliciesByApplication("sh*p", 0));
        assertThrows(InvalidCursorException.class, () -> authorizer.advance("p999"));
        // getPolicy returns null for a resource without a policy, whereas getPolicyExpression
        // throws NotFoundException.
        assertNull(authorizer.getPolicy(CART));
    }

    @Test
    void searchesEscapedWildcardsLiterally() throws Exception {
        authorizer.createPolicy("type=<url>, application=my*app, contextPath=/c", "Usr(ann)");
        authorizer.createPolicy("type=<url>, application=myXapp, contextPath=/c", "Usr(ann)");
        // The Java literal gives a backslash before the asterisk, which makes the asterisk
        // literal, so only my*app matches and myXapp does not.
        assertEquals(List.of("type=<url>, application=my*app, contextPath=/c"),
                walk(authorizer, authorizer.listPoliciesByApplication("my\\*app", 0), "ResourceId"));
        assertEquals(2, walk(authorizer, authorizer.listPoliciesByApplication("my*", 0), "ResourceId").size());
    }

    @Test
    void registersOnlyPredicatesTheConverterKnows() throws Exception {
        String unchecked = "weblogic.entitlement.rules.UncheckedPolicy";
        // The unchecked predicate is registered from the start, and registering it again is
        // accepted without error.
        assertTrue(List.of(authorizer.getRegisteredPredicates(null)).contains(unchecked));
        assertTrue(authorizer.isRegisteredPredicate(unchecked));
        authorizer.registerPredicate(unchecked);
        // A class the converter does not know is refused with InvalidPredicateException and stays
        // unregistered.
        assertThrows(InvalidPredicateException.class, () -> authorizer.registerPredicate("com.acme.NoSuchPredicate"));
        assertFalse(authorizer.isRegisteredPredicate("com.acme.NoSuchPredicate"));
        authorizer.createPolicy(CART_VIEW, "?" + unchecked + "()");
        assertEquals(Result.PERMIT, decide("ann", "customers", CART_VIEW));
    }
}
