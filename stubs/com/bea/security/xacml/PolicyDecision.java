// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

import com.bea.common.security.xacml.policy.Obligation;

import java.util.List;

/**
 * The decision of a policy evaluation with the obligations to fulfil.
 */
public class PolicyDecision {
    public static final int PERMIT = 0;
    public static final int DENY = 1;
    public static final int NOT_APPLICABLE = 2;

    private final int decision;
    private final List<Obligation> obligations;

    /** obligations may be null. */
    public PolicyDecision(int decision, List<Obligation> obligations) {
        this.decision = decision;
        this.obligations = obligations;
    }

    public int getDecisionValue() {
        return decision;
    }

    public boolean hasObligations() {
        return obligations != null && !obligations.isEmpty();
    }

    /** May be null. */
    public List<Obligation> getObligations() {
        return obligations;
    }

    public String toString() {
        return "PolicyDecision[" + decision + (hasObligations() ? ", " + obligations.size() + " obligation(s)]" : "]");
    }
}
