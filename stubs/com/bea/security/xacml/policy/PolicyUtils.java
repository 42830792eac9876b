// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.policy;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.common.security.xacml.policy.Apply;
import com.bea.common.security.xacml.policy.AttributeAssignment;
import com.bea.common.security.xacml.policy.AttributeDesignator;
import com.bea.common.security.xacml.policy.Expression;
import com.bea.common.security.xacml.policy.Match;
import com.bea.common.security.xacml.policy.Obligation;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicyIdReference;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.common.security.xacml.policy.PolicySetIdReference;
import com.bea.common.security.xacml.policy.Rule;
import com.bea.common.security.xacml.policy.Target;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads XACML 2.0 Policy and PolicySet documents (policy namespace or no namespace).
 */
public final class PolicyUtils {
    private static final String NS = "urn:oasis:names:tc:xacml:2.0:policy:schema:os";

    private PolicyUtils() {
    }

    public static Policy readPolicy(AttributeRegistry registry, String xml, DocumentBuilderFactory factory) throws DocumentParseException, URISyntaxException, com.bea.security.xacml.IOException {
        try {
            return (Policy) read(registry, source(xml), factory, "Policy");
        } catch (java.io.IOException e) {
            throw new com.bea.security.xacml.IOException(e);
        }
    }

    public static PolicySet readPolicySet(AttributeRegistry registry, String xml, DocumentBuilderFactory factory) throws DocumentParseException, URISyntaxException {
        try {
            return (PolicySet) read(registry, source(xml), factory, "PolicySet");
        } catch (java.io.IOException e) {
            throw new DocumentParseException("Cannot read the policy set: " + e.getMessage(), e);
        }
    }

    public static PolicySet readPolicySet(AttributeRegistry registry, InputStream in, DocumentBuilderFactory factory) throws DocumentParseException, URISyntaxException, com.bea.security.xacml.IOException {
        try {
            return (PolicySet) read(registry, new InputSource(in), factory, "PolicySet");
        } catch (java.io.IOException e) {
            throw new com.bea.security.xacml.IOException(e);
        }
    }

    private static InputSource source(String xml) throws DocumentParseException {
        if (xml == null) {
            throw new DocumentParseException("No document");
        }
        return new InputSource(new StringReader(xml));
    }

    private static AbstractPolicy read(AttributeRegistry registry, InputSource in, DocumentBuilderFactory factory, String rootName) throws DocumentParseException, URISyntaxException, java.io.IOException {
        Element root = parse(factory, in).getDocumentElement();
        Parser p = new Parser(registry);
        if (!rootName.equals(p.name(root))) {
            throw new DocumentParseException("Expected a <" + rootName + "> document but found <" + root.getTagName() + ">");
        }
        return rootName.equals("Policy") ? p.policy(root) : p.policySet(root);
    }

    /** Parses one XML document, namespace-aware; also used by ContextUtils. */
    public static Document parse(DocumentBuilderFactory factory, InputSource in) throws DocumentParseException, java.io.IOException {
        DocumentBuilder builder;
        try {
            synchronized (factory) {
                factory.setNamespaceAware(true);
                builder = factory.newDocumentBuilder();
            }
        } catch (ParserConfigurationException e) {
            throw new DocumentParseException("Cannot create an XML parser: " + e.getMessage(), e);
        }
        builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            public void error(SAXParseException e) throws SAXException {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        try {
            return builder.parse(in);
        } catch (SAXParseException e) {
            throw new DocumentParseException("Invalid XML at line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage(), e);
        } catch (SAXException e) {
            throw new DocumentParseException("Invalid XML: " + e.getMessage(), e);
        }
    }

    /** Builds the model from the DOM. */
    private static final class Parser {
        private final AttributeRegistry registry;

        Parser(AttributeRegistry registry) {
            this.registry = registry;
        }

        /** The local name of an element of the policy namespace (or of no namespace). */
        String name(Element e) throws DocumentParseException {
            String ns = e.getNamespaceURI();
            if (ns != null && !ns.equals(NS)) {
                throw new DocumentParseException("Element <" + e.getTagName() + "> of namespace " + ns + " is not supported; expected namespace " + NS);
            }
            return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
        }

        Policy policy(Element e) throws DocumentParseException, URISyntaxException {
            URI id = uri(e, "PolicyId", true);
            String version = attr(e, "Version", false);
            URI alg = uri(e, "RuleCombiningAlgId", true);
            String description = null;
            Target target = null;
            List<Rule> rules = new ArrayList<Rule>();
            List<Obligation> obligations = null;
            for (Element c : children(e)) {
                switch (name(c)) {
                    case "Description": description = c.getTextContent(); break;
                    case "Target": target = target(c); break;
                    case "Rule": rules.add(rule(c)); break;
                    case "Obligations": obligations = obligations(c); break;
                    default: throw unsupported(c, e);
                }
            }
            return new Policy(id, version, alg, description, target, rules, obligations);
        }

        PolicySet policySet(Element e) throws DocumentParseException, URISyntaxException {
            URI id = uri(e, "PolicySetId", true);
            String version = attr(e, "Version", false);
            URI alg = uri(e, "PolicyCombiningAlgId", true);
            String description = null;
            Target target = null;
            List<Object> children = new ArrayList<Object>();
            List<Obligation> obligations = null;
            for (Element c : children(e)) {
                switch (name(c)) {
                    case "Description": description = c.getTextContent(); break;
                    case "Target": target = target(c); break;
                    case "Policy": children.add(policy(c)); break;
                    case "PolicySet": children.add(policySet(c)); break;
                    case "PolicyIdReference": children.add(new PolicyIdReference(uri(c.getTextContent().trim()), attr(c, "Version", false))); break;
                    case "PolicySetIdReference": children.add(new PolicySetIdReference(uri(c.getTextContent().trim()), attr(c, "Version", false))); break;
                    case "Obligations": obligations = obligations(c); break;
                    default: throw unsupported(c, e);
                }
            }
            return new PolicySet(id, version, alg, description, target, children, obligations);
        }

        private Rule rule(Element e) throws DocumentParseException, URISyntaxException {
            URI id = uri(e, "RuleId", true);
            String effect = attr(e, "Effect", true);
            if (!effect.equals("Permit") && !effect.equals("Deny")) {
                throw new DocumentParseException("Invalid Effect \"" + effect + "\" of rule " + id);
            }
            String description = null;
            Target target = null;
            Expression condition = null;
            for (Element c : children(e)) {
                switch (name(c)) {
                    case "Description": description = c.getTextContent(); break;
                    case "Target": target = target(c); break;
                    case "Condition":
                        List<Element> expr = children(c);
                        if (expr.size() != 1) {
                            throw new DocumentParseException("The Condition of rule " + id + " must hold exactly one expression");
                        }
                        condition = expression(expr.get(0));
                        break;
                    default: throw unsupported(c, e);
                }
            }
            return new Rule(id, effect.equals("Permit") ? Rule.PERMIT : Rule.DENY, description, target, condition);
        }

        private Target target(Element e) throws DocumentParseException, URISyntaxException {
            List<List<Match>> subjects = null;
            List<List<Match>> resources = null;
            List<List<Match>> actions = null;
            List<List<Match>> environments = null;
            for (Element c : children(e)) {
                switch (name(c)) {
                    case "Subjects": subjects = section(c, AttributeDesignator.Kind.SUBJECT); break;
                    case "Resources": resources = section(c, AttributeDesignator.Kind.RESOURCE); break;
                    case "Actions": actions = section(c, AttributeDesignator.Kind.ACTION); break;
                    case "Environments": environments = section(c, AttributeDesignator.Kind.ENVIRONMENT); break;
                    default: throw unsupported(c, e);
                }
            }
            return new Target(subjects, resources, actions, environments);
        }

        private List<List<Match>> section(Element e, AttributeDesignator.Kind kind) throws DocumentParseException, URISyntaxException {
            List<List<Match>> alternatives = new ArrayList<List<Match>>();
            for (Element c : children(e)) {
                if (!name(c).equals(kind.getPrefix())) {
                    throw unsupported(c, e);
                }
                List<Match> matches = new ArrayList<Match>();
                for (Element m : children(c)) {
                    if (!name(m).equals(kind.getPrefix() + "Match")) {
                        throw unsupported(m, c);
                    }
                    matches.add(match(m, kind));
                }
                if (matches.isEmpty()) {
                    throw new DocumentParseException("<" + c.getTagName() + "> needs at least one <" + kind.getPrefix() + "Match>");
                }
                alternatives.add(matches);
            }
            if (alternatives.isEmpty()) {
                throw new DocumentParseException("<" + e.getTagName() + "> needs at least one <" + kind.getPrefix() + ">");
            }
            return alternatives;
        }

        private Match match(Element e, AttributeDesignator.Kind kind) throws DocumentParseException, URISyntaxException {
            URI matchId = uri(e, "MatchId", true);
            AttributeValue<?> value = null;
            AttributeDesignator designator = null;
            for (Element c : children(e)) {
                String name = name(c);
                if (name.equals("AttributeValue") && value == null) {
                    value = value(c, uri(c, "DataType", true));
                } else if (name.equals(kind.getPrefix() + "AttributeDesignator") && designator == null) {
                    designator = designator(c, kind);
                } else {
                    throw unsupported(c, e);
                }
            }
            if (value == null || designator == null) {
                throw new DocumentParseException("<" + e.getTagName() + "> needs an <AttributeValue> and a <" + kind.getPrefix() + "AttributeDesignator>");
            }
            return new Match(matchId, value, designator);
        }

        private AttributeDesignator designator(Element e, AttributeDesignator.Kind kind) throws DocumentParseException, URISyntaxException {
            String mustBePresent = attr(e, "MustBePresent", false);
            if (mustBePresent != null && !mustBePresent.matches("true|false|1|0")) {
                throw new DocumentParseException("Invalid MustBePresent \"" + mustBePresent + "\"");
            }
            URI category = kind == AttributeDesignator.Kind.SUBJECT ? uri(e, "SubjectCategory", false) : null;
            return new AttributeDesignator(kind, uri(e, "AttributeId", true), uri(e, "DataType", true), attr(e, "Issuer", false),
                    "true".equals(mustBePresent) || "1".equals(mustBePresent), category);
        }

        private Expression expression(Element e) throws DocumentParseException, URISyntaxException {
            String name = name(e);
            switch (name) {
                case "Apply":
                    List<Expression> args = new ArrayList<Expression>();
                    for (Element c : children(e)) {
                        args.add(expression(c));
                    }
                    return new Apply(uri(e, "FunctionId", true), args);
                case "AttributeValue":
                    return value(e, uri(e, "DataType", true));
                default:
                    for (AttributeDesignator.Kind kind : AttributeDesignator.Kind.values()) {
                        if (name.equals(kind.getPrefix() + "AttributeDesignator")) {
                            return designator(e, kind);
                        }
                    }
                    throw new DocumentParseException("Unsupported expression <" + e.getTagName() + ">");
            }
        }

        private List<Obligation> obligations(Element e) throws DocumentParseException, URISyntaxException {
            List<Obligation> obligations = new ArrayList<Obligation>();
            for (Element c : children(e)) {
                if (!name(c).equals("Obligation")) {
                    throw unsupported(c, e);
                }
                URI id = uri(c, "ObligationId", true);
                String fulfillOn = attr(c, "FulfillOn", true);
                if (!fulfillOn.equals("Permit") && !fulfillOn.equals("Deny")) {
                    throw new DocumentParseException("Invalid FulfillOn \"" + fulfillOn + "\" of obligation " + id);
                }
                List<AttributeAssignment> assignments = new ArrayList<AttributeAssignment>();
                for (Element a : children(c)) {
                    if (!name(a).equals("AttributeAssignment")) {
                        throw unsupported(a, c);
                    }
                    assignments.add(new AttributeAssignment(uri(a, "AttributeId", true), value(a, uri(a, "DataType", true))));
                }
                obligations.add(new Obligation(id, fulfillOn.equals("Permit") ? Rule.PERMIT : Rule.DENY, assignments));
            }
            return obligations;
        }

        private AttributeValue<?> value(Element e, URI dataType) throws DocumentParseException, URISyntaxException {
            if (!children(e).isEmpty()) {
                throw new DocumentParseException("<" + e.getTagName() + "> with XML content is not supported");
            }
            return registry.createValue(dataType, e.getTextContent());
        }

        private static List<Element> children(Element e) {
            List<Element> result = new ArrayList<Element>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    result.add((Element) n);
                }
            }
            return result;
        }

        private static String attr(Element e, String name, boolean required) throws DocumentParseException {
            Attr a = e.getAttributeNode(name);
            if (a == null) {
                if (required) {
                    throw new DocumentParseException("<" + e.getTagName() + "> has no " + name + " attribute");
                }
                return null;
            }
            return a.getValue();
        }

        private static URI uri(Element e, String name, boolean required) throws DocumentParseException, URISyntaxException {
            String s = attr(e, name, required);
            return s == null ? null : uri(s);
        }

        private static URI uri(String s) throws URISyntaxException {
            try {
                return new URI(s);
            } catch (java.net.URISyntaxException e) {
                throw new URISyntaxException(e);
            }
        }

        private static DocumentParseException unsupported(Element e, Element parent) {
            return new DocumentParseException("Unexpected or unsupported element <" + e.getTagName() + "> in <" + parent.getTagName() + ">");
        }
    }
}
