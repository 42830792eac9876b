// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.store.file;

import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.policy.PolicyUtils;
import com.bea.security.xacml.store.PolicyFinder;
import com.bea.security.xacml.store.PolicyStore;

import java.io.File;
import java.io.StringReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A read-only store of the documents in one XML file or in every *.xml file of a directory. Each
 * file holds one Policy or PolicySet (chosen by its root element); all are Active. Writes throw
 * PolicyStoreException.
 */
public class FilePolicyStore implements PolicyStore {
    private final Map<String, Policy> policies = new LinkedHashMap<String, Policy>();
    private final Map<String, PolicySet> policySets = new LinkedHashMap<String, PolicySet>();

    public FilePolicyStore(AttributeRegistry registry, String path, JAXPFactoryService xmlFactory)
            throws DocumentParseException, PolicyStoreException, URISyntaxException {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            throw new PolicyStoreException("Policy file or directory not found: " + path);
        }
        File[] files;
        if (file.isDirectory()) {
            files = file.listFiles((dir, name) -> name.toLowerCase().endsWith(".xml"));
            if (files == null) {
                throw new PolicyStoreException("Cannot list policy directory " + path);
            }
            Arrays.sort(files);
        } else {
            files = new File[] { file };
        }
        for (File f : files) {
            read(registry, f, xmlFactory.newDocumentBuilderFactory());
        }
    }

    private void read(AttributeRegistry registry, File file, DocumentBuilderFactory factory)
            throws DocumentParseException, PolicyStoreException, URISyntaxException {
        String xml;
        try {
            xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new com.bea.security.xacml.IOException(e);
        }
        String root = rootElement(xml, factory, file);
        if ("Policy".equals(root)) {
            Policy policy = PolicyUtils.readPolicy(registry, xml, factory);
            policies.put(key(policy.getId(), policy.getVersion()), policy);
        } else if ("PolicySet".equals(root)) {
            PolicySet policySet = PolicyUtils.readPolicySet(registry, xml, factory);
            policySets.put(key(policySet.getId(), policySet.getVersion()), policySet);
        } else {
            throw new DocumentParseException(file + ": root element " + root + " is neither Policy nor PolicySet");
        }
    }

    private static String rootElement(String xml, DocumentBuilderFactory factory, File file)
            throws DocumentParseException {
        try {
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler() {
                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            Element root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
            return root.getLocalName() != null ? root.getLocalName() : root.getTagName();
        } catch (SAXException | ParserConfigurationException | java.io.IOException e) {
            throw new DocumentParseException(file + ": " + e.getMessage(), e);
        }
    }

    private static String key(URI id, String version) {
        return version + "\n" + id;
    }

    public PolicyFinder getFinder() {
        return new PolicyFinder() {
            public Collection<AbstractPolicy> getActivePolicies() {
                Collection<AbstractPolicy> active = new ArrayList<AbstractPolicy>(policies.values());
                active.addAll(policySets.values());
                return active;
            }

            public AbstractPolicy find(URI id, String version, boolean policySet) {
                Map<String, ? extends AbstractPolicy> documents = policySet ? policySets : policies;
                if (version != null) {
                    return documents.get(key(id, version));
                }
                for (AbstractPolicy document : documents.values()) {
                    if (document.getId().equals(id)) {
                        return document;
                    }
                }
                return null;
            }
        };
    }

    public boolean hasPolicy(URI id, String version) {
        return policies.containsKey(key(id, version));
    }

    public boolean hasPolicySet(URI id, String version) {
        return policySets.containsKey(key(id, version));
    }

    public Policy readPolicy(URI id, String version) {
        return policies.get(key(id, version));
    }

    public PolicySet readPolicySet(URI id, String version) {
        return policySets.get(key(id, version));
    }

    public Set<Policy> readAllPolicies() {
        return new LinkedHashSet<Policy>(policies.values());
    }

    public Set<PolicySet> readAllPolicySets() {
        return new LinkedHashSet<PolicySet>(policySets.values());
    }

    /**
     * Every document of a file store is Active.
     */
    public int getPolicyStatus(URI id, String version) throws PolicyStoreException {
        if (!hasPolicy(id, version)) {
            throw new PolicyStoreException("Policy " + id + " version " + version + " is not in the store");
        }
        return 0;
    }

    public int getPolicySetStatus(URI id, String version) throws PolicyStoreException {
        if (!hasPolicySet(id, version)) {
            throw new PolicyStoreException("Policy set " + id + " version " + version + " is not in the store");
        }
        return 0;
    }

    public void addPolicy(Policy policy) throws PolicyStoreException {
        throw readOnly();
    }

    public void addPolicy(Policy policy, int status) throws PolicyStoreException {
        throw readOnly();
    }

    public void addPolicySet(PolicySet policySet) throws PolicyStoreException {
        throw readOnly();
    }

    public void addPolicySet(PolicySet policySet, int status) throws PolicyStoreException {
        throw readOnly();
    }

    public void setPolicy(Policy policy) throws PolicyStoreException {
        throw readOnly();
    }

    public void setPolicy(Policy policy, int status) throws PolicyStoreException {
        throw readOnly();
    }

    public void setPolicySet(PolicySet policySet) throws PolicyStoreException {
        throw readOnly();
    }

    public void setPolicySet(PolicySet policySet, int status) throws PolicyStoreException {
        throw readOnly();
    }

    public void setPolicyStatus(URI id, String version, int status) throws PolicyStoreException {
        throw readOnly();
    }

    public void setPolicySetStatus(URI id, String version, int status) throws PolicyStoreException {
        throw readOnly();
    }

    public void deletePolicy(URI id, String version) throws PolicyStoreException {
        throw readOnly();
    }

    public void deletePolicySet(URI id, String version) throws PolicyStoreException {
        throw readOnly();
    }

    private static PolicyStoreException readOnly() {
        return new PolicyStoreException("The file policy store is read-only");
    }
}
