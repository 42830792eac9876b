// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An XACML 2.0 Policy.
 */
public class Policy extends AbstractPolicy {
    private static final long serialVersionUID = 1L;

    private final URI ruleCombiningAlgId;
    private final List<Rule> rules;

    /** version null = "1.0"; description and obligations may be null; target null = empty target. */
    public Policy(URI id, String version, URI ruleCombiningAlgId, String description, Target target, List<Rule> rules, List<Obligation> obligations) {
        super(id, version, description, target, obligations);
        this.ruleCombiningAlgId = ruleCombiningAlgId;
        this.rules = Collections.unmodifiableList(new ArrayList<Rule>(rules));
    }

    public URI getCombiningAlgId() {
        return ruleCombiningAlgId;
    }

    public List<Rule> getRules() {
        return rules;
    }

    void encode(XmlWriter w, boolean root) {
        w.start("Policy", "xmlns", root ? XmlWriter.NS : null, "PolicyId", getId(), "Version", getVersion(),
                "RuleCombiningAlgId", ruleCombiningAlgId);
        if (getDescription() != null) {
            w.text("Description", getDescription());
        }
        getTarget().encode(w);
        for (Rule r : rules) {
            r.encode(w);
        }
        w.obligations(getObligations(), false);
        w.end("Policy");
    }
}
