// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import com.bea.common.security.xacml.attr.AttributeValue;

import java.io.Serializable;
import java.net.URI;

/**
 * A SubjectMatch, ResourceMatch, ActionMatch or EnvironmentMatch (the kind is the designator's).
 */
public class Match implements Serializable {
    private static final long serialVersionUID = 1L;

    private final URI matchId;
    private final AttributeValue<?> value;
    private final AttributeDesignator designator;

    public Match(URI matchId, AttributeValue<?> value, AttributeDesignator designator) {
        this.matchId = matchId;
        this.value = value;
        this.designator = designator;
    }

    public URI getMatchId() {
        return matchId;
    }

    public AttributeValue<?> getValue() {
        return value;
    }

    public AttributeDesignator getDesignator() {
        return designator;
    }

    void encode(XmlWriter w) {
        String name = designator.getKind().getPrefix() + "Match";
        w.start(name, "MatchId", matchId);
        w.value("AttributeValue", value);
        designator.encode(w);
        w.end(name);
    }
}
