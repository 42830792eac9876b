// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.security.xacml.Configuration;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.EvaluationPlanException;
import com.bea.security.xacml.IndeterminateEvaluationException;
import com.bea.security.xacml.PolicyDecision;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Decides authorization requests with the active documents of the configuration's policy
 * registry. The levels of a request are its resource id and then its ancestors, nearest first. At
 * each level the context's resource id is seen as that level's id, and the active documents whose
 * target applies decide: one by itself, several combined with deny-overrides. The first level
 * with an applicable document decides; with none at all the decision is not applicable. A
 * request without a resource id is evaluated once, as it is.
 */
public class AuthorizationPolicyDecisionPoint {
    static final URI DENY_OVERRIDES =
            URI.create("urn:oasis:names:tc:xacml:1.0:policy-combining-algorithm:deny-overrides");

    private final Configuration config;

    public AuthorizationPolicyDecisionPoint(Configuration config) {
        this.config = config;
    }

    public PolicyDecision evaluate(EvaluationCtx ctx) throws IndeterminateEvaluationException {
        return evaluate(config, ctx);
    }

    /**
     * Whether any level of the request has an applicable document.
     */
    public boolean hasApplicablePolicies(EvaluationCtx ctx) throws IndeterminateEvaluationException {
        List<AbstractPolicy> active = config.getPolicyRegistry().getActivePolicies();
        for (EvaluationCtx levelCtx : levels(ctx)) {
            if (!applicable(config, active, levelCtx).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that the policy can be evaluated (known functions, combining algorithms and data
     * types).
     */
    public void getEvaluator(Policy policy) throws EvaluationPlanException {
        config.plan(policy);
    }

    /**
     * Checks that the policy set can be evaluated.
     */
    public void getEvaluator(PolicySet policySet) throws EvaluationPlanException {
        config.plan(policySet);
    }

    static PolicyDecision evaluate(Configuration config, EvaluationCtx ctx) throws IndeterminateEvaluationException {
        List<AbstractPolicy> active = config.getPolicyRegistry().getActivePolicies();
        for (EvaluationCtx levelCtx : levels(ctx)) {
            List<AbstractPolicy> applicable = applicable(config, active, levelCtx);
            if (!applicable.isEmpty()) {
                // A single document decides by itself, so a missing attribute it must have is
                // reported; several are combined with deny-overrides.
                PolicyDecision decision = applicable.size() == 1 ? config.evaluate(applicable.get(0), levelCtx)
                        : config.combine(DENY_OVERRIDES, applicable, levelCtx);
                if (config.getLogger() != null && config.getLogger().isDebugEnabled()) {
                    config.getLogger().debug("XACML decision " + decision.getDecisionValue() + " from "
                            + applicable.size() + " applicable document(s) at resource "
                            + EvaluationCtxFactory.getResourceId(levelCtx));
                }
                return decision;
            }
        }
        return new PolicyDecision(PolicyDecision.NOT_APPLICABLE, null);
    }

    /**
     * The request at each level: the resource itself, then its ancestors nearest first; a request
     * without a resource id is one level as it is.
     */
    static List<EvaluationCtx> levels(EvaluationCtx ctx) throws IndeterminateEvaluationException {
        List<EvaluationCtx> levels = new ArrayList<EvaluationCtx>();
        String resourceId = EvaluationCtxFactory.getResourceId(ctx);
        if (resourceId == null) {
            levels.add(ctx);
            return levels;
        }
        Set<String> ids = new LinkedHashSet<String>();
        ids.add(resourceId);
        ids.addAll(EvaluationCtxFactory.getAncestors(ctx));
        for (String id : ids) {
            levels.add(EvaluationCtxFactory.atLevel(ctx, id));
        }
        return levels;
    }

    private static List<AbstractPolicy> applicable(Configuration config, List<AbstractPolicy> documents,
                                                   EvaluationCtx ctx) throws IndeterminateEvaluationException {
        List<AbstractPolicy> applicable = new ArrayList<AbstractPolicy>();
        for (AbstractPolicy document : documents) {
            if (config.isApplicable(document, ctx)) {
                applicable.add(document);
            }
        }
        return applicable;
    }
}
