// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.Serializable;
import java.net.URI;

/**
 * A Rule: Effect, optional Target and optional Condition.
 */
public class Rule implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int PERMIT = 0;
    public static final int DENY = 1;

    private final URI id;
    private final int effect;
    private final String description;
    private final Target target;
    private final Expression condition;

    /** description, target and condition may be null. */
    public Rule(URI id, int effect, String description, Target target, Expression condition) {
        this.id = id;
        this.effect = effect;
        this.description = description;
        this.target = target;
        this.condition = condition;
    }

    public URI getId() {
        return id;
    }

    /** PERMIT or DENY. */
    public int getEffect() {
        return effect;
    }

    public Target getTarget() {
        return target;
    }

    public Expression getCondition() {
        return condition;
    }

    void encode(XmlWriter w) {
        Object[] attrs = {"RuleId", id, "Effect", effect == PERMIT ? "Permit" : "Deny"};
        if (description == null && target == null && condition == null) {
            w.empty("Rule", attrs);
            return;
        }
        w.start("Rule", attrs);
        if (description != null) {
            w.text("Description", description);
        }
        if (target != null) {
            target.encode(w);
        }
        if (condition != null) {
            w.start("Condition");
            w.expression(condition);
            w.end("Condition");
        }
        w.end("Rule");
    }
}
