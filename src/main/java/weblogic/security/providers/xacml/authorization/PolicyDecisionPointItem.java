package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.security.providers.xacml.EvaluationCtxFactory;
import com.bea.security.xacml.store.PolicyStore;

/**
 * Holds what PolicyDecisionPointFactory builds for one domain and realm: the decision point, its
 * policy store, both evaluation context factories and the attribute registry they share.
 */
public class PolicyDecisionPointItem<T> {
    private final T pdp;
    private final PolicyStore store;
    private final EvaluationCtxFactory frameworkCtxFactory;
    private final com.bea.security.xacml.context.EvaluationCtxFactory ctxFactory;
    private final AttributeRegistry registry;

    public PolicyDecisionPointItem(T pdp, PolicyStore store, EvaluationCtxFactory frameworkCtxFactory,
            com.bea.security.xacml.context.EvaluationCtxFactory ctxFactory, AttributeRegistry registry) {
        this.pdp = pdp;
        this.store = store;
        this.frameworkCtxFactory = frameworkCtxFactory;
        this.ctxFactory = ctxFactory;
        this.registry = registry;
    }

    public T getPDP() {
        return pdp;
    }

    public PolicyStore getPolicyStore() {
        return store;
    }

    /**
     * The factory that builds contexts from the server's Subject, Resource and ContextHandler.
     */
    public EvaluationCtxFactory getFrameworkCtxFactory() {
        return frameworkCtxFactory;
    }

    /**
     * The factory that builds contexts from XACML requests.
     */
    public com.bea.security.xacml.context.EvaluationCtxFactory getCtxFactory() {
        return ctxFactory;
    }

    public AttributeRegistry getAttributeRegistry() {
        return registry;
    }
}
