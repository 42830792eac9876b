// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.XmlWriter;
import com.bea.security.providers.xacml.EvaluationCtxFactory;
import com.bea.security.providers.xacml.entitlement.function.CustomFunctions;
import com.bea.security.providers.xacml.entitlement.parser.Expression;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;
import com.bea.security.xacml.policy.PolicyUtils;

import java.net.URI;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Turns entitlement expressions into XACML policies. The policy for a resource (or for a role on
 * a resource) has the id from ResourcePolicyIdUtil, version 1.0, a target matching the resource
 * id (string-equal on resource-id, also for the global scope ""), a Permit rule whose condition is
 * the expression and a final Deny rule, combined first-applicable. An empty expression gives only
 * the Deny rule.
 * <ul>
 * <li>{@code Rol(a,b)}: string-at-least-one-member-of(role designator, string-bag("a","b"))</li>
 * <li>{@code Grp(..)}: the same over the group designator; {@code Usr(..)} over the user name</li>
 * <li>{@code ?class(x,..)}: the CustomFunctions function of that predicate class applied to the
 * arguments as strings</li>
 * <li>{@code t1|t2}: or(t1, t2)</li>
 * </ul>
 */
public class EntitlementConverter {
    private static final String POLICY_NS = "urn:oasis:names:tc:xacml:2.0:policy:schema:os";
    private static final String STRING = "http://www.w3.org/2001/XMLSchema#string";
    private static final String BOOLEAN = "http://www.w3.org/2001/XMLSchema#boolean";
    private static final String FN = "urn:oasis:names:tc:xacml:1.0:function:";
    private static final String FIRST_APPLICABLE =
            "urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:first-applicable";

    private final LoggerSpi log;
    private final AttributeRegistry registry;
    private final DocumentBuilderFactory factory;

    public EntitlementConverter(LoggerSpi log) {
        this.log = log;
        this.registry = new AttributeRegistry();
        this.factory = DocumentBuilderFactory.newInstance();
        this.factory.setNamespaceAware(true);
    }

    /**
     * The class names of the predicates this converter can translate.
     */
    public Collection<String> getPredicates() {
        return CustomFunctions.getPredicateClassNames();
    }

    public boolean isKnownPredicate(String className) {
        return CustomFunctions.isPredicate(className);
    }

    /**
     * The policy of one resource.
     */
    public Policy convertResourcePolicy(String resourceId, Expression expression)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        return parse(toXml(ResourcePolicyIdUtil.getPolicyId(resourceId), resourceId, expression));
    }

    /**
     * The policy of one role on a resource ("" = global role).
     */
    public Policy convertRolePolicy(String resourceId, String roleName, Expression expression)
            throws DocumentParseException, URISyntaxException, PolicyStoreException {
        return parse(toXml(ResourcePolicyIdUtil.getRolePolicyId(resourceId, roleName), resourceId, expression));
    }

    private Policy parse(String xml) throws DocumentParseException, URISyntaxException, PolicyStoreException {
        if (log != null && log.isDebugEnabled()) {
            log.debug("EntitlementConverter: " + xml);
        }
        synchronized (factory) {
            return PolicyUtils.readPolicy(registry, xml, factory);
        }
    }

    /**
     * The XACML text of the policy; an unknown predicate class is a DocumentParseException.
     */
    String toXml(URI policyId, String resourceId, Expression expression) throws DocumentParseException {
        StringBuilder out = new StringBuilder();
        out.append("<Policy xmlns=\"").append(POLICY_NS).append("\" PolicyId=\"");
        out.append(XmlWriter.escape(policyId.toString(), true));
        out.append("\" Version=\"1.0\" RuleCombiningAlgId=\"").append(FIRST_APPLICABLE).append("\">");
        out.append("<Target><Resources><Resource><ResourceMatch MatchId=\"").append(FN).append("string-equal\">");
        value(out, STRING, resourceId == null ? "" : resourceId);
        out.append("<ResourceAttributeDesignator AttributeId=\"").append(EvaluationCtxFactory.RESOURCE_ID)
                .append("\" DataType=\"").append(STRING).append("\"/>");
        out.append("</ResourceMatch></Resource></Resources></Target>");
        if (expression != null && !expression.isEmpty()) {
            out.append("<Rule RuleId=\"permit\" Effect=\"Permit\"><Condition>");
            List<Expression.Term> terms = expression.getTerms();
            if (terms.size() == 1) {
                term(out, terms.get(0));
            } else {
                out.append("<Apply FunctionId=\"").append(FN).append("or\">");
                for (Expression.Term t : terms) {
                    term(out, t);
                }
                out.append("</Apply>");
            }
            out.append("</Condition></Rule>");
        }
        out.append("<Rule RuleId=\"deny\" Effect=\"Deny\"/>");
        out.append("</Policy>");
        return out.toString();
    }

    private void term(StringBuilder out, Expression.Term t) throws DocumentParseException {
        if (t.isPredicate()) {
            if (!isKnownPredicate(t.getName())) {
                throw new DocumentParseException("No conversion for predicate class: " + t.getName());
            }
            out.append("<Apply FunctionId=\"");
            out.append(XmlWriter.escape(CustomFunctions.getFunctionId(t.getName()).toString(), true));
            out.append("\">");
            for (String arg : t.getArguments()) {
                value(out, STRING, arg);
            }
            out.append("</Apply>");
            return;
        }
        if (t.getArguments().isEmpty()) {
            value(out, BOOLEAN, "false");
            return;
        }
        String attributeId;
        if (Expression.Term.ROLES.equals(t.getName())) {
            attributeId = EvaluationCtxFactory.ROLE_ID;
        } else if (Expression.Term.GROUPS.equals(t.getName())) {
            attributeId = EvaluationCtxFactory.GROUP_ID;
        } else {
            attributeId = EvaluationCtxFactory.USER_ID;
        }
        out.append("<Apply FunctionId=\"").append(FN).append("string-at-least-one-member-of\">");
        out.append("<SubjectAttributeDesignator AttributeId=\"").append(attributeId)
                .append("\" DataType=\"").append(STRING).append("\"/>");
        out.append("<Apply FunctionId=\"").append(FN).append("string-bag\">");
        for (String name : t.getArguments()) {
            value(out, STRING, name);
        }
        out.append("</Apply></Apply>");
    }

    private static void value(StringBuilder out, String dataType, String text) {
        out.append("<AttributeValue DataType=\"").append(dataType).append("\">");
        out.append(XmlWriter.escape(text, true));
        out.append("</AttributeValue>");
    }
}
