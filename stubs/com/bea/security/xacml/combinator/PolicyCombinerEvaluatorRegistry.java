// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.combinator;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * The policy-combining algorithms by id: deny-overrides, permit-overrides and first-applicable.
 */
public class PolicyCombinerEvaluatorRegistry {
    private final Map<URI, CombinerEvaluator> combiners = new HashMap<URI, CombinerEvaluator>();

    public PolicyCombinerEvaluatorRegistry() {
        StandardCombiner.registerAll(combiners, true);
    }

    /** null when unknown. */
    public CombinerEvaluator get(URI id) {
        return combiners.get(id);
    }
}
