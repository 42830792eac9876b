// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.context;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.common.security.xacml.context.Attribute;
import com.bea.common.security.xacml.context.Request;
import com.bea.common.security.xacml.context.Subject;
import com.bea.security.xacml.policy.PolicyUtils;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads XACML 2.0 context Request documents (context namespace or no namespace).
 */
public final class ContextUtils {
    private static final String NS = "urn:oasis:names:tc:xacml:2.0:context:schema:os";

    private ContextUtils() {
    }

    public static Request readRequest(AttributeRegistry registry, String xml, DocumentBuilderFactory factory) throws DocumentParseException, URISyntaxException, com.bea.security.xacml.IOException {
        if (xml == null) {
            throw new DocumentParseException("No document");
        }
        return read(registry, new InputSource(new StringReader(xml)), factory);
    }

    public static Request readRequest(AttributeRegistry registry, InputStream in, DocumentBuilderFactory factory) throws DocumentParseException, URISyntaxException, com.bea.security.xacml.IOException {
        return read(registry, new InputSource(in), factory);
    }

    private static Request read(AttributeRegistry registry, InputSource in, DocumentBuilderFactory factory) throws DocumentParseException, URISyntaxException, com.bea.security.xacml.IOException {
        Element root = parse(factory, in).getDocumentElement();
        if (!"Request".equals(name(root))) {
            throw new DocumentParseException("Expected a <Request> document but found <" + root.getTagName() + ">");
        }
        List<Subject> subjects = new ArrayList<Subject>();
        List<Attribute> resource = new ArrayList<Attribute>();
        List<Attribute> action = new ArrayList<Attribute>();
        List<Attribute> environment = new ArrayList<Attribute>();
        for (Element c : children(root)) {
            switch (name(c)) {
                case "Subject":
                    String category = c.hasAttribute("SubjectCategory") ? c.getAttribute("SubjectCategory") : null;
                    subjects.add(new Subject(category == null ? null : uri(category), attributes(registry, c)));
                    break;
                case "Resource": resource.addAll(attributes(registry, c)); break;
                case "Action": action.addAll(attributes(registry, c)); break;
                case "Environment": environment.addAll(attributes(registry, c)); break;
                default: throw unsupported(c, root);
            }
        }
        return new Request(subjects, resource, action, environment);
    }

    /** The Attribute children; a ResourceContent is skipped. */
    private static List<Attribute> attributes(AttributeRegistry registry, Element e) throws DocumentParseException, URISyntaxException {
        List<Attribute> result = new ArrayList<Attribute>();
        for (Element c : children(e)) {
            String name = name(c);
            if (name.equals("ResourceContent") && name(e).equals("Resource")) {
                continue;
            }
            if (!name.equals("Attribute")) {
                throw unsupported(c, e);
            }
            URI id = uri(required(c, "AttributeId"));
            URI dataType = uri(required(c, "DataType"));
            List<AttributeValue<?>> values = new ArrayList<AttributeValue<?>>();
            for (Element v : children(c)) {
                if (!name(v).equals("AttributeValue")) {
                    throw unsupported(v, c);
                }
                if (!children(v).isEmpty()) {
                    throw new DocumentParseException("<AttributeValue> with XML content is not supported");
                }
                values.add(registry.createValue(dataType, v.getTextContent()));
            }
            result.add(new Attribute(id, dataType, c.hasAttribute("Issuer") ? c.getAttribute("Issuer") : null, values));
        }
        return result;
    }

    private static org.w3c.dom.Document parse(DocumentBuilderFactory factory, InputSource in) throws DocumentParseException, com.bea.security.xacml.IOException {
        try {
            return PolicyUtils.parse(factory, in);
        } catch (java.io.IOException e) {
            throw new com.bea.security.xacml.IOException(e);
        }
    }

    private static String name(Element e) throws DocumentParseException {
        String ns = e.getNamespaceURI();
        if (ns != null && !ns.equals(NS)) {
            throw new DocumentParseException("Element <" + e.getTagName() + "> of namespace " + ns + " is not supported; expected namespace " + NS);
        }
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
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

    private static String required(Element e, String name) throws DocumentParseException {
        if (!e.hasAttribute(name)) {
            throw new DocumentParseException("<" + e.getTagName() + "> has no " + name + " attribute");
        }
        return e.getAttribute(name);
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
