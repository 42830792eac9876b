// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An XACML 2.0 PolicySet. Its children, in document order, are Policy, PolicySet, PolicyIdReference and
 * PolicySetIdReference objects.
 */
public class PolicySet extends AbstractPolicy {
    private static final long serialVersionUID = 1L;

    private final URI policyCombiningAlgId;
    private final List<Object> children;

    /** A version "1.0" set without obligations; description may be null. */
    public PolicySet(URI policySetId, Target target, URI policyCombiningAlgId, String description, List<? extends AbstractPolicy> children) {
        this(policySetId, null, policyCombiningAlgId, description, target, children, null);
    }

    /** version null = "1.0"; children may mix policies, policy sets and references. */
    public PolicySet(URI policySetId, String version, URI policyCombiningAlgId, String description, Target target, List<?> children, List<Obligation> obligations) {
        super(policySetId, version, description, target, obligations);
        this.policyCombiningAlgId = policyCombiningAlgId;
        for (Object child : children) {
            if (!(child instanceof AbstractPolicy || child instanceof IdReference)) {
                throw new IllegalArgumentException("Not a policy, policy set or reference: " + child);
            }
        }
        this.children = Collections.unmodifiableList(new ArrayList<Object>(children));
    }

    public URI getCombiningAlgId() {
        return policyCombiningAlgId;
    }

    public List<Object> getPoliciesPolicySetsAndReferences() {
        return children;
    }

    /** Writes the document with an XML declaration. */
    public void encode(PrintStream out) {
        out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        out.print(toString());
        out.flush();
    }

    void encode(XmlWriter w, boolean root) {
        w.start("PolicySet", "xmlns", root ? XmlWriter.NS : null, "PolicySetId", getId(), "Version", getVersion(),
                "PolicyCombiningAlgId", policyCombiningAlgId);
        if (getDescription() != null) {
            w.text("Description", getDescription());
        }
        getTarget().encode(w);
        for (Object child : children) {
            if (child instanceof AbstractPolicy) {
                ((AbstractPolicy) child).encode(w, false);
            } else {
                ((IdReference) child).encode(w);
            }
        }
        w.obligations(getObligations(), false);
        w.end("PolicySet");
    }
}
