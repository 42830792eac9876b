// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.combinator;

import com.bea.common.security.xacml.policy.Obligation;
import com.bea.security.xacml.IndeterminateEvaluationException;
import com.bea.security.xacml.PolicyDecision;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * deny-overrides, permit-overrides and first-applicable, for rules or for policies (XACML 2.0 section C).
 */
class StandardCombiner implements CombinerEvaluator {
    static final int DENY_OVERRIDES = 0;
    static final int FIRST_APPLICABLE = 2;
    private static final String[] NAMES = {"deny-overrides", "permit-overrides", "first-applicable"};

    private final URI id;
    private final int algorithm;
    private final boolean policies;

    StandardCombiner(int algorithm, boolean policies) {
        this.id = URI.create("urn:oasis:names:tc:xacml:1.0:" + (policies ? "policy" : "rule") + "-combining-algorithm:" + NAMES[algorithm]);
        this.algorithm = algorithm;
        this.policies = policies;
    }

    static void registerAll(java.util.Map<URI, CombinerEvaluator> map, boolean policies) {
        // Only deny-overrides, permit-overrides and first-applicable are registered here. XACML
        // 2.0 also defines only-one-applicable for policies, and ordered-deny-overrides and
        // ordered-permit-overrides for rules and policies, so the registries built from this stub
        // return null for those ids.
        for (int a = DENY_OVERRIDES; a <= FIRST_APPLICABLE; a++) {
            StandardCombiner c = new StandardCombiner(a, policies);
            map.put(c.getId(), c);
        }
    }

    public URI getId() {
        return id;
    }

    public PolicyDecision combine(List<? extends Element> elements) throws IndeterminateEvaluationException {
        if (algorithm == FIRST_APPLICABLE) {
            for (Element e : elements) {
                PolicyDecision d = e.evaluate();
                if (d.getDecisionValue() != PolicyDecision.NOT_APPLICABLE) {
                    return d;
                }
            }
            return new PolicyDecision(PolicyDecision.NOT_APPLICABLE, null);
        }
        int winner = algorithm == DENY_OVERRIDES ? PolicyDecision.DENY : PolicyDecision.PERMIT;
        int other = winner == PolicyDecision.DENY ? PolicyDecision.PERMIT : PolicyDecision.DENY;
        List<PolicyDecision> others = new ArrayList<PolicyDecision>();
        IndeterminateEvaluationException potentialWinner = null;
        IndeterminateEvaluationException error = null;
        for (Element e : elements) {
            PolicyDecision d;
            try {
                d = e.evaluate();
            } catch (IndeterminateEvaluationException x) {
                if (policies && algorithm == DENY_OVERRIDES) {
                    // a policy that cannot be evaluated counts as Deny
                    return new PolicyDecision(PolicyDecision.DENY, null);
                }
                if (!policies && e.getEffect() == winner) {
                    potentialWinner = potentialWinner == null ? x : potentialWinner;
                } else {
                    error = error == null ? x : error;
                }
                continue;
            }
            if (d.getDecisionValue() == winner) {
                return d;
            }
            if (d.getDecisionValue() == other) {
                others.add(d);
            }
        }
        if (potentialWinner != null) {
            throw potentialWinner;
        }
        if (!others.isEmpty()) {
            return merge(other, others);
        }
        if (error != null) {
            throw error;
        }
        return new PolicyDecision(PolicyDecision.NOT_APPLICABLE, null);
    }

    private static PolicyDecision merge(int decision, List<PolicyDecision> decisions) {
        List<Obligation> obligations = new ArrayList<Obligation>();
        for (PolicyDecision d : decisions) {
            if (d.hasObligations()) {
                obligations.addAll(d.getObligations());
            }
        }
        return new PolicyDecision(decision, obligations.isEmpty() ? null : obligations);
    }
}
