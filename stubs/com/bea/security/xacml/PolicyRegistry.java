// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.security.xacml.store.PolicyFinder;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The policies a decision point sees, through the registered finders.
 */
public class PolicyRegistry {
    private final List<PolicyFinder> finders = new CopyOnWriteArrayList<PolicyFinder>();

    public PolicyRegistry() {
    }

    public void register(PolicyFinder finder) {
        finders.add(finder);
    }

    /** The union of the finders' active documents. */
    public List<AbstractPolicy> getActivePolicies() throws IndeterminateEvaluationException {
        List<AbstractPolicy> result = new ArrayList<AbstractPolicy>();
        for (PolicyFinder f : finders) {
            result.addAll(f.getActivePolicies());
        }
        return result;
    }

    /** The first finder's answer, or null. version null = any version. */
    public AbstractPolicy resolve(URI id, String version, boolean policySet) throws IndeterminateEvaluationException {
        for (PolicyFinder f : finders) {
            AbstractPolicy p = f.find(id, version, policySet);
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}
