// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.attr.designator;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The factories asked, in order, for the attributes of one category.
 */
public class AttributeDesignatorRegistry {
    private final List<AttributeDesignatorFactory> factories = new CopyOnWriteArrayList<AttributeDesignatorFactory>();

    public AttributeDesignatorRegistry() {
    }

    public void register(AttributeDesignatorFactory factory) {
        factories.add(factory);
    }

    /** The first non-null answer of the factories, or null when none knows the attribute. */
    public Bag<?> getAttribute(URI attributeId, URI dataType, String issuer, EvaluationCtx ctx) throws IndeterminateEvaluationException {
        for (AttributeDesignatorFactory f : factories) {
            Bag<?> bag = f.getAttribute(attributeId, dataType, issuer, ctx);
            if (bag != null) {
                return bag;
            }
        }
        return null;
    }
}
