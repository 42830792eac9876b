// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.common.security.xacml.policy.XmlWriter;
import com.bea.security.providers.xacml.entitlement.PolicyManager;
import com.bea.security.providers.xacml.entitlement.RoleManager;
import com.bea.security.providers.xacml.store.MetaDataPolicyStore;
import com.bea.security.xacml.PolicyMetaData;
import com.bea.security.xacml.PolicyStoreException;

import java.io.StringReader;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The metadata of exported documents, written as the description of the XACML export container:
 * <pre>
 * &lt;MetaData&gt;
 *   &lt;Policy id="..." version="1.0" status="3"&gt;&lt;Property name="ResourceId"&gt;...&lt;/Property&gt;...&lt;/Policy&gt;
 *   &lt;PolicySet id="..." version="..." status="..."&gt;...&lt;/PolicySet&gt;
 * &lt;/MetaData&gt;
 * </pre>
 * Reading it back gives, per document id, a PolicyMetaData with the properties and, under the key
 * "Status", the stored status.
 */
public class MetaDataXMLDescription {
    /** The key under which read*Description returns a document's stored status. */
    public static final String STATUS = "Status";

    private static final String ROOT = "MetaData";
    private static final String POLICY = "Policy";
    private static final String POLICY_SET = "PolicySet";
    private static final String PROPERTY = "Property";

    private MetaDataXMLDescription() {
    }

    public static void generateAuthorizerDesciption(MetaDataPolicyStore store, StringBuffer out, Set policies,
                                                    Set policySets) throws PolicyStoreException {
        generate(store, out, policies, policySets);
    }

    public static void generateRoleMapperDesciption(MetaDataPolicyStore store, StringBuffer out, Set policies,
                                                    Set policySets) throws PolicyStoreException {
        generate(store, out, policies, policySets);
    }

    public static Map readAuthorizerDescription(PolicyManager manager, String description,
                                                DocumentBuilderFactory factory) throws DocumentParseException {
        return read(description, factory);
    }

    public static Map readRoleMapperDescription(RoleManager manager, String description,
                                                DocumentBuilderFactory factory) throws DocumentParseException {
        return read(description, factory);
    }

    private static void generate(MetaDataPolicyStore store, StringBuffer out, Set policies, Set policySets)
            throws PolicyStoreException {
        out.append('<').append(ROOT).append('>');
        try {
            if (policies != null) {
                for (Object o : policies) {
                    AbstractPolicy p = (AbstractPolicy) o;
                    element(out, POLICY, p, store.getPolicyStatus(p.getId(), p.getVersion()),
                            store.getPolicyMetaData(p.getId(), p.getVersion()));
                }
            }
            if (policySets != null) {
                for (Object o : policySets) {
                    AbstractPolicy p = (AbstractPolicy) o;
                    element(out, POLICY_SET, p, store.getPolicySetStatus(p.getId(), p.getVersion()),
                            store.getPolicySetMetaData(p.getId(), p.getVersion()));
                }
            }
        } catch (PolicyStoreException e) {
            throw e;
        } catch (Exception e) {
            throw new PolicyStoreException("Cannot read the metadata of the store", e);
        }
        out.append("</").append(ROOT).append('>');
    }

    private static void element(StringBuffer out, String name, AbstractPolicy p, int status, PolicyMetaData md) {
        out.append('<').append(name).append(" id=\"");
        out.append(XmlWriter.escape(p.getId().toString(), true));
        out.append("\" version=\"");
        out.append(XmlWriter.escape(p.getVersion(), true));
        out.append("\" status=\"").append(status).append("\">");
        if (md != null) {
            for (String key : md.keys()) {
                if (STATUS.equals(key)) {
                    continue;
                }
                out.append('<').append(PROPERTY).append(" name=\"");
                out.append(XmlWriter.escape(key, true));
                out.append("\">");
                out.append(XmlWriter.escape(md.get(key), true));
                out.append("</").append(PROPERTY).append('>');
            }
        }
        out.append("</").append(name).append('>');
    }

    private static Map<String, PolicyMetaData> read(String description, DocumentBuilderFactory factory)
            throws DocumentParseException {
        Map<String, PolicyMetaData> result = new HashMap<String, PolicyMetaData>();
        if (description == null || description.trim().length() == 0) {
            return result;
        }
        Document doc;
        try {
            doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(description)));
        } catch (Exception e) {
            throw new DocumentParseException("Invalid metadata description", e);
        }
        Element root = doc.getDocumentElement();
        if (!ROOT.equals(localName(root))) {
            throw new DocumentParseException("Invalid metadata description: root element " + localName(root));
        }
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String name = localName(e);
            if (!POLICY.equals(name) && !POLICY_SET.equals(name)) {
                continue;
            }
            String id = e.getAttribute("id");
            try {
                id = new URI(id).toString();
            } catch (java.net.URISyntaxException x) {
                throw new DocumentParseException("Invalid document id in metadata description: " + id, x);
            }
            PolicyMetaData md = new PolicyMetaData();
            if (e.hasAttribute("status")) {
                md.set(STATUS, e.getAttribute("status"));
            }
            NodeList props = e.getChildNodes();
            for (int i = 0; i < props.getLength(); i++) {
                if (props.item(i) instanceof Element && PROPERTY.equals(localName((Element) props.item(i)))) {
                    Element prop = (Element) props.item(i);
                    md.set(prop.getAttribute("name"), prop.getTextContent());
                }
            }
            result.put(id, md);
        }
        return result;
    }

    private static String localName(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    }
}
