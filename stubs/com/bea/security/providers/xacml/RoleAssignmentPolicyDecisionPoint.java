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
import com.bea.security.xacml.PolicyEvaluatorItem;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Finds the candidate roles of a request. A role document is an active document whose id is a
 * role policy id (resource id, role name) of ResourcePolicyIdUtil; global roles have the resource
 * id "". The levels are the request's resource id, its ancestors nearest first and then the
 * global level ""; for each role name the first level with a definition of it wins.
 */
public class RoleAssignmentPolicyDecisionPoint {
    private final Configuration config;

    public RoleAssignmentPolicyDecisionPoint(Configuration config) {
        this.config = config;
    }

    /**
     * Role name to an unevaluated item; the item evaluates the role's document against the request
     * seen at the level of that document, and a decision of 0 (permit) grants the role.
     */
    public Map<String, PolicyEvaluatorItem> getRoles(EvaluationCtx ctx) throws IndeterminateEvaluationException {
        Map<String, Map<String, AbstractPolicy>> byResource = new HashMap<String, Map<String, AbstractPolicy>>();
        for (AbstractPolicy document : config.getPolicyRegistry().getActivePolicies()) {
            ResourcePolicyIdUtil.RoleResource role = ResourcePolicyIdUtil.getRoleResource(document.getId());
            if (role != null) {
                Map<String, AbstractPolicy> roles = byResource.get(role.getResourceId());
                if (roles == null) {
                    roles = new HashMap<String, AbstractPolicy>();
                    byResource.put(role.getResourceId(), roles);
                }
                if (!roles.containsKey(role.getRole())) {
                    roles.put(role.getRole(), document);
                }
            }
        }

        Set<String> levels = new LinkedHashSet<String>();
        String resourceId = EvaluationCtxFactory.getResourceId(ctx);
        if (resourceId != null) {
            levels.add(resourceId);
            levels.addAll(EvaluationCtxFactory.getAncestors(ctx));
        }
        levels.add("");

        Map<String, PolicyEvaluatorItem> result = new HashMap<String, PolicyEvaluatorItem>();
        for (String level : levels) {
            Map<String, AbstractPolicy> roles = byResource.get(level);
            if (roles == null) {
                continue;
            }
            EvaluationCtx levelCtx = EvaluationCtxFactory.atLevel(ctx, level);
            for (Map.Entry<String, AbstractPolicy> entry : roles.entrySet()) {
                if (!result.containsKey(entry.getKey())) {
                    result.put(entry.getKey(), new Item(config, entry.getValue(), levelCtx));
                }
            }
        }
        return result;
    }

    /**
     * Evaluates the request like the authorization decision point does.
     */
    public PolicyDecision evaluate(EvaluationCtx ctx) throws IndeterminateEvaluationException {
        return AuthorizationPolicyDecisionPoint.evaluate(config, ctx);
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

    private static class Item implements PolicyEvaluatorItem {
        private final Configuration config;
        private final AbstractPolicy document;
        private final EvaluationCtx ctx;

        Item(Configuration config, AbstractPolicy document, EvaluationCtx ctx) {
            this.config = config;
            this.document = document;
            this.ctx = ctx;
        }

        public PolicyDecision evaluate() throws IndeterminateEvaluationException {
            return config.evaluate(document, ctx);
        }
    }
}
