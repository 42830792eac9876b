/*
 * Drives the raw XACML side of the authorizer and role mapper MBeans: adding, reading, changing
 * status of, and deleting policy and policy set documents, and evaluating request XML. The policy
 * and request helpers build XACML 2.0 strings, and decision pulls the Decision text out of a
 * response. The tests show that inactive or by-reference policies do not apply until they are
 * activated or referenced. They also show that missing attributes and broken policy sets yield
 * Indeterminate, and that the provider turns decisions into PERMIT, ABSTAIN or DENY.
 * ImportExportTest reuses policy().
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static weblogic.security.realm.PolicyEditorTest.walk;
import static weblogic.security.realm.SecurityRealm.resource;
import static weblogic.security.realm.SecurityRealm.subject;

import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.security.xacml.policy.PolicyUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImpl;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Result;

class XacmlAdministrationTest extends RealmTest {
    /**
     * XML Schema string type used for every attribute value and designator below.
     */
    private static final String STRING = "http://www.w3.org/2001/XMLSchema#string";
    /**
     * Prefix of XACML 1.0 function ids, completed with names such as string-equal or string-is-in.
     */
    private static final String FUNCTION = "urn:oasis:names:tc:xacml:1.0:function:";
    private XACMLAuthorizerMBeanImpl authorizer;

    @BeforeEach
    void mbean() {
        authorizer = realm.getAuthorizerMBean();
    }

    /** A policy on one resource that permits the members of one group, through the given function. */
    static String policy(String id, String resourceId, String group, String function) {
        // Resource ids contain angle brackets such as type=<url>, so "<" is escaped to keep the
        // XML well formed. First-applicable means a matching member gets Permit and anyone else
        // falls to the catch-all Deny rule.
        return "<Policy xmlns=\"urn:oasis:names:tc:xacml:2.0:policy:schema:os\" PolicyId=\"" + id + "\""
                + " RuleCombiningAlgId=\"urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:first-applicable\">"
                + "<Target><Resources><Resource><ResourceMatch MatchId=\"" + FUNCTION + "string-equal\">"
                + "<AttributeValue DataType=\"" + STRING + "\">" + resourceId.replace("<", "&lt;") + "</AttributeValue>"
                + "<ResourceAttributeDesignator AttributeId=\"urn:oasis:names:tc:xacml:1.0:resource:resource-id\" DataType=\"" + STRING + "\"/>"
                + "</ResourceMatch></Resource></Resources></Target>"
                + "<Rule RuleId=\"members\" Effect=\"Permit\"><Condition><Apply FunctionId=\"" + function + "\">"
                + "<AttributeValue DataType=\"" + STRING + "\">" + group + "</AttributeValue>"
                + "<SubjectAttributeDesignator AttributeId=\"urn:entitlement:subject:group\" DataType=\"" + STRING + "\"/>"
                + "</Apply></Condition></Rule><Rule RuleId=\"others\" Effect=\"Deny\"/></Policy>";
    }

    static String policy(String id, String group) {
        // Shorthand for a policy on CART_BUY that tests membership with string-is-in.
        return policy(id, CART_BUY, group, FUNCTION + "string-is-in");
    }

    static String request(String group, String resourceId) {
        // A null resourceId leaves the Resource element empty, so no resource-id target can match.
        return "<Request xmlns=\"urn:oasis:names:tc:xacml:2.0:context:schema:os\"><Subject>"
                + "<Attribute AttributeId=\"urn:entitlement:subject:group\" DataType=\"" + STRING + "\"><AttributeValue>" + group + "</AttributeValue></Attribute>"
                + "</Subject><Resource>" + (resourceId == null ? "" :
                "<Attribute AttributeId=\"urn:oasis:names:tc:xacml:1.0:resource:resource-id\" DataType=\"" + STRING + "\"><AttributeValue>"
                + resourceId.replace("<", "&lt;") + "</AttributeValue></Attribute>")
                + "</Resource><Action/><Environment/></Request>";
    }

    private static String decision(String response) {
        // (?s) lets the pattern span line breaks; if no Decision element is present, the response
        // comes back unchanged.
        return response.replaceAll("(?s).*<Decision>(.*)</Decision>.*", "$1");
    }

    @Test
    void managesPoliciesAndTheirStatus() throws Exception {
        authorizer.addPolicy(policy("urn:shop:buyers", "customers"));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The expected policy is parsed independently with a namespace-aware factory, so the
        // stored form can be compared by string and by equals.
        Policy expected = PolicyUtils.readPolicy(new AttributeRegistry(), policy("urn:shop:buyers", "customers"), factory);
        // The document has no Version attribute and is read back under version 1.0.
        assertEquals(expected.toString(), authorizer.readPolicyAsString("urn:shop:buyers", "1.0"));
        assertEquals(expected, authorizer.readPolicy("urn:shop:buyers", "1.0"));
        assertEquals("Permit", decision(authorizer.evaluate(request("customers", CART_BUY))));
        assertEquals("Deny", decision(authorizer.evaluate(request("staff", CART_BUY))));

        authorizer.modifyPolicyStatus("urn:shop:buyers", "1.0", "Inactive");
        assertEquals("Inactive", authorizer.getPolicyStatus("urn:shop:buyers", "1.0"));
        // An inactive policy is skipped, so the request matches nothing.
        assertEquals("NotApplicable", decision(authorizer.evaluate(request("customers", CART_BUY))));
        // Replaces the document and sets its status in one call, which makes the staff version
        // apply.
        authorizer.modifyPolicy(policy("urn:shop:buyers", "staff"), "Active");
        assertEquals("Permit", decision(authorizer.evaluate(request("staff", CART_BUY))));

        // Rejections: an id already in use, XML that does not parse, and an unknown function id.
        assertThrows(AlreadyExistsException.class, () -> authorizer.addPolicy(policy("urn:shop:buyers", "staff")));
        assertThrows(CreateException.class, () -> authorizer.addPolicy("<Policy"));
        assertThrows(CreateException.class,
                () -> authorizer.addPolicy(policy("urn:shop:odd", CART_BUY, "staff", "urn:acme:no-such-function")));
        authorizer.deletePolicy("urn:shop:buyers", "1.0");
        assertThrows(NotFoundException.class, () -> authorizer.readPolicy("urn:shop:buyers", "1.0"));
        // The policy is gone and the request names no resource, so nothing applies.
        assertEquals("NotApplicable", decision(authorizer.evaluate(request("staff", null))));
    }

    @Test
    void decidesProviderRequestsAndReportsMissingAttributesAndObligations() throws Exception {
        // Extends the base policy by text replacement. It adds a POST action match to the target,
        // marks the group designator MustBePresent, and attaches an obligation fulfilled on
        // Permit.
        String tellers = policy("urn:bank:post", "type=<url>, application=bank, contextPath=/pay", "tellers", FUNCTION + "string-is-in")
                .replace("</Resources></Target>", "</Resources><Actions><Action><ActionMatch MatchId=\"" + FUNCTION + "string-equal\">"
                        + "<AttributeValue DataType=\"" + STRING + "\">POST</AttributeValue><ActionAttributeDesignator"
                        + " AttributeId=\"urn:oasis:names:tc:xacml:1.0:action:action-id\" DataType=\"" + STRING + "\"/>"
                        + "</ActionMatch></Action></Actions></Target>")
                .replace("DataType=\"" + STRING + "\"/></Apply>", "DataType=\"" + STRING + "\" MustBePresent=\"true\"/></Apply>")
                .replace("</Policy>", "<Obligations><Obligation ObligationId=\"urn:bank:log\" FulfillOn=\"Permit\"/></Obligations></Policy>");
        authorizer.addPolicy(tellers);
        String pay = "type=<url>, application=bank, contextPath=/pay, uri=/transfer";
        // Through the provider, a POST on a child of the pay resource is permitted. A GET fails
        // the action target, giving NotApplicable, which the provider reports as ABSTAIN.
        assertEquals(Result.PERMIT, realm.getAuthorizer().isAccessAllowed(subject("tom", "tellers"), Map.of(),
                resource(pay + ", httpMethod=POST"), null, Direction.ONCE));
        assertEquals(Result.ABSTAIN, realm.getAuthorizer().isAccessAllowed(subject("tom", "tellers"), Map.of(),
                resource(pay + ", httpMethod=GET"), null, Direction.ONCE));
        String post = request("tellers", "type=<url>, application=bank, contextPath=/pay").replace("<Action/>",
                "<Action><Attribute AttributeId=\"urn:oasis:names:tc:xacml:1.0:action:action-id\" DataType=\"" + STRING
                + "\"><AttributeValue>POST</AttributeValue></Attribute></Action>");
        // The Permit response carries the policy's obligation.
        assertTrue(authorizer.evaluate(post).contains("<Obligation ObligationId=\"urn:bank:log\""));
        // With the subject emptied, the required group attribute is absent, so the result is
        // Indeterminate with a missing-attribute status. The request is built on one line, so the
        // regex needs no (?s).
        String anonymous = authorizer.evaluate(post.replaceAll("<Subject>.*</Subject>", "<Subject/>"));
        assertEquals("Indeterminate", decision(anonymous));
        assertTrue(anonymous.contains("urn:oasis:names:tc:xacml:1.0:status:missing-attribute"));
    }

    @Test
    void policySetsMakeReferencedPoliciesCount() throws Exception {
        authorizer.addPolicy(policy("urn:shop:buyers", "customers"), "ByReference");
        // Stored ByReference, the policy does not apply on its own.
        assertEquals("NotApplicable", decision(authorizer.evaluate(request("customers", CART_BUY))));
        // A policy set with an empty target that references the policy makes it apply; deleting
        // the set withdraws it again.
        authorizer.addPolicySet("<PolicySet xmlns=\"urn:oasis:names:tc:xacml:2.0:policy:schema:os\" PolicySetId=\"urn:shop:all\""
                + " PolicyCombiningAlgId=\"urn:oasis:names:tc:xacml:1.0:policy-combining-algorithm:deny-overrides\"><Target/>"
                + "<PolicyIdReference>urn:shop:buyers</PolicyIdReference></PolicySet>");
        assertEquals("Permit", decision(authorizer.evaluate(request("customers", CART_BUY))));
        assertEquals("Active", authorizer.getPolicySetStatus("urn:shop:all", "1.0"));
        assertEquals("urn:shop:all", walk(authorizer, authorizer.listAllPolicySetsAsString(), "ID").get(0));
        authorizer.deletePolicySet("urn:shop:all", "1.0");
        assertEquals("NotApplicable", decision(authorizer.evaluate(request("customers", CART_BUY))));
    }

    @Test
    void anErrorInAnApplicablePolicySetIsIndeterminate() throws Exception {
        // The set references a policy id that was never stored, so evaluating it is a processing
        // error.
        String broken = "<PolicySet xmlns=\"urn:oasis:names:tc:xacml:2.0:policy:schema:os\" PolicySetId=\"urn:shop:broken\""
                + " PolicyCombiningAlgId=\"urn:oasis:names:tc:xacml:1.0:policy-combining-algorithm:first-applicable\"><Target/>"
                + "<PolicyIdReference>urn:shop:nowhere</PolicyIdReference></PolicySet>";
        authorizer.addPolicySet(broken);
        // Added to both MBeans, so each evaluates to Indeterminate.
        realm.getRoleMapperMBean().addPolicySet(broken);
        String response = authorizer.evaluate(request("customers", CART_BUY));
        assertEquals("Indeterminate", decision(response));
        assertTrue(response.contains("urn:oasis:names:tc:xacml:1.0:status:processing-error"));
        assertEquals("Indeterminate", decision(realm.getRoleMapperMBean().evaluate(request("customers", CART_BUY))));
        // The provider turns that Indeterminate into DENY rather than ABSTAIN.
        assertEquals(Result.DENY, realm.getAuthorizer().isAccessAllowed(subject("ann", "customers"), Map.of(),
                resource(CART_BUY), null, Direction.ONCE));
    }

    @Test
    void listsStoredDocumentsWithEditorPolicies() throws Exception {
        authorizer.addPolicy(policy("urn:shop:buyers", "customers"));
        authorizer.createPolicy(CART_VIEW, "Grp(staff)");
        // The editor policy is stored as a document too, so the listing holds both.
        assertEquals(2, walk(authorizer, authorizer.listAllPolicies(), "ID").size());
        assertTrue(walk(authorizer, authorizer.listAllPoliciesAsString(), "Document").contains(
                authorizer.readPolicyAsString("urn:shop:buyers", "1.0")));
        // The editor-created policy also answers raw XACML requests.
        assertEquals("Permit", decision(authorizer.evaluate(request("staff", CART_VIEW))));
        assertEquals("Deny", decision(authorizer.evaluate(request("customers", CART_VIEW))));
    }

    @Test
    void evaluatesAgainstAFileStore() throws Exception {
        authorizer.addPolicy(policy("urn:shop:buyers", "customers"));
        Path store = Files.createDirectory(root.resolve("policies"));
        Files.writeString(store.resolve("staff.xml"), policy("urn:file:staff", "staff"));
        Files.writeString(store.resolve("view.xml"), policy("urn:file:view", CART_VIEW, "everyone", FUNCTION + "string-is-in"));
        // Evaluated against the directory's files: the file staff policy denies customers on
        // CART_BUY and permits staff.
        assertEquals("Deny", decision(authorizer.evaluate(request("customers", CART_BUY), store.toString())));
        assertEquals("Permit", decision(authorizer.evaluate(request("staff", CART_BUY), store.toString())));
        Path requestFile = Files.writeString(root.resolve("request.xml"), request("everyone", CART_VIEW));
        // The file variant reads the request from one path and writes the response to another.
        authorizer.evaluate(requestFile.toString(), root.resolve("response.xml").toString(), store.toString());
        assertEquals("Permit", decision(Files.readString(root.resolve("response.xml"))));
    }

    @Test
    void roleMapperManagesAndEvaluatesItsOwnDocuments() throws Exception {
        realm.getRoleMapperMBean().addPolicy(policy("urn:shop:buyers", "customers"));
        assertEquals("Permit", decision(realm.getRoleMapperMBean().evaluate(request("customers", CART_BUY))));
        // Role mapper documents are kept apart from the authorizer's, which has nothing
        // applicable.
        assertEquals("NotApplicable", decision(authorizer.evaluate(request("customers", CART_BUY))));
        realm.getRoleMapperMBean().deletePolicy("urn:shop:buyers", "1.0");
        assertEquals("NotApplicable", decision(realm.getRoleMapperMBean().evaluate(request("customers", CART_BUY))));
    }
}
