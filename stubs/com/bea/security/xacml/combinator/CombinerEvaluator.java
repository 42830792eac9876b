// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.combinator;

import com.bea.security.xacml.IndeterminateEvaluationException;
import com.bea.security.xacml.PolicyDecision;

import java.util.List;

/**
 * A rule- or policy-combining algorithm. An Indeterminate outcome is an IndeterminateEvaluationException,
 * both for the elements and for the combined result.
 */
public interface CombinerEvaluator {
    /**
     * Combines the elements in order. The result carries the obligations of the evaluated elements whose
     * decision equals the combined one (or null when there are none).
     */
    PolicyDecision combine(List<? extends Element> elements) throws IndeterminateEvaluationException;

    /** A rule, policy or policy set to combine. */
    interface Element {
        /** Permit, Deny or NotApplicable; Indeterminate is thrown. */
        PolicyDecision evaluate() throws IndeterminateEvaluationException;

        /** The Effect of a rule (PolicyDecision.PERMIT or DENY); -1 for a policy or policy set. */
        int getEffect();
    }
}
