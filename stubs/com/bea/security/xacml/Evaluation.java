// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

import com.bea.common.security.xacml.attr.AttributeBag;
import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.BooleanAttribute;
import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.common.security.xacml.policy.Apply;
import com.bea.common.security.xacml.policy.AttributeDesignator;
import com.bea.common.security.xacml.policy.Expression;
import com.bea.common.security.xacml.policy.IdReference;
import com.bea.common.security.xacml.policy.Match;
import com.bea.common.security.xacml.policy.Obligation;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.common.security.xacml.policy.Rule;
import com.bea.common.security.xacml.policy.Target;
import com.bea.security.xacml.attr.designator.AttributeDesignatorRegistry;
import com.bea.security.xacml.attr.designator.SubjectAttributeDesignatorRegistry;
import com.bea.security.xacml.combinator.CombinerEvaluator;
import com.bea.security.xacml.function.Function;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One evaluation against one context. Indeterminate results are thrown as IndeterminateEvaluationException.
 */
final class Evaluation {
    private static final URI AND = URI.create("urn:oasis:names:tc:xacml:1.0:function:and");
    private static final URI OR = URI.create("urn:oasis:names:tc:xacml:1.0:function:or");
    private static final PolicyDecision NOT_APPLICABLE = new PolicyDecision(PolicyDecision.NOT_APPLICABLE, null);

    private final Configuration config;
    private final EvaluationCtx ctx;
    /** The references being evaluated, to refuse cycles. */
    private final Set<String> activeReferences = new HashSet<String>();

    Evaluation(Configuration config, EvaluationCtx ctx) {
        this.config = config;
        this.ctx = ctx;
    }

    PolicyDecision evaluate(AbstractPolicy p) throws IndeterminateEvaluationException {
        if (!match(p.getTarget())) {
            return NOT_APPLICABLE;
        }
        CombinerEvaluator combiner;
        List<CombinerEvaluator.Element> elements = new ArrayList<CombinerEvaluator.Element>();
        if (p instanceof Policy) {
            combiner = config.getRuleCombiners().get(p.getCombiningAlgId());
            for (Rule r : ((Policy) p).getRules()) {
                elements.add(element(r));
            }
        } else {
            combiner = config.getPolicyCombiners().get(p.getCombiningAlgId());
            for (Object child : ((PolicySet) p).getPoliciesPolicySetsAndReferences()) {
                elements.add(child instanceof AbstractPolicy ? element((AbstractPolicy) child) : element((IdReference) child));
            }
        }
        if (combiner == null) {
            throw new IndeterminateEvaluationException("Unknown combining algorithm " + p.getCombiningAlgId() + " in " + p.getId());
        }
        PolicyDecision d = combiner.combine(elements);
        int fulfillOn = d.getDecisionValue() == PolicyDecision.PERMIT ? Rule.PERMIT
                : d.getDecisionValue() == PolicyDecision.DENY ? Rule.DENY : -1;
        List<Obligation> obligations = new ArrayList<Obligation>();
        if (d.hasObligations()) {
            obligations.addAll(d.getObligations());
        }
        for (Obligation o : p.getObligations()) {
            if (o.getFulfillOn() == fulfillOn) {
                obligations.add(o);
            }
        }
        return obligations.isEmpty() ? d : new PolicyDecision(d.getDecisionValue(), obligations);
    }

    CombinerEvaluator.Element element(AbstractPolicy p) {
        return new CombinerEvaluator.Element() {
            public PolicyDecision evaluate() throws IndeterminateEvaluationException {
                return Evaluation.this.evaluate(p);
            }

            public int getEffect() {
                return -1;
            }
        };
    }

    private CombinerEvaluator.Element element(IdReference ref) {
        return new CombinerEvaluator.Element() {
            public PolicyDecision evaluate() throws IndeterminateEvaluationException {
                return evaluateReference(ref);
            }

            public int getEffect() {
                return -1;
            }
        };
    }

    private CombinerEvaluator.Element element(Rule r) {
        return new CombinerEvaluator.Element() {
            public PolicyDecision evaluate() throws IndeterminateEvaluationException {
                return evaluateRule(r);
            }

            public int getEffect() {
                return r.getEffect() == Rule.PERMIT ? PolicyDecision.PERMIT : PolicyDecision.DENY;
            }
        };
    }

    private PolicyDecision evaluateReference(IdReference ref) throws IndeterminateEvaluationException {
        String what = (ref.isPolicySet() ? "policy set " : "policy ") + ref.getId() + (ref.getVersion() == null ? "" : " version " + ref.getVersion());
        AbstractPolicy p = config.getPolicyRegistry().resolve(ref.getId(), ref.getVersion(), ref.isPolicySet());
        if (p == null || (p instanceof PolicySet) != ref.isPolicySet()) {
            throw new IndeterminateEvaluationException("Cannot resolve reference to " + what);
        }
        String key = what + " " + p.getVersion();
        if (!activeReferences.add(key)) {
            throw new IndeterminateEvaluationException("Circular reference to " + what);
        }
        try {
            return evaluate(p);
        } finally {
            activeReferences.remove(key);
        }
    }

    private PolicyDecision evaluateRule(Rule r) throws IndeterminateEvaluationException {
        if (r.getTarget() != null && !match(r.getTarget())) {
            return NOT_APPLICABLE;
        }
        if (r.getCondition() != null && !isTrue(evaluate(r.getCondition()), "Condition of rule " + r.getId())) {
            return NOT_APPLICABLE;
        }
        return new PolicyDecision(r.getEffect() == Rule.PERMIT ? PolicyDecision.PERMIT : PolicyDecision.DENY, null);
    }

    /** Target matching; no match in one section wins over Indeterminate in another. */
    boolean match(Target t) throws IndeterminateEvaluationException {
        IndeterminateEvaluationException error = null;
        List<List<List<Match>>> sections = new ArrayList<List<List<Match>>>();
        sections.add(t.getSubjects());
        sections.add(t.getResources());
        sections.add(t.getActions());
        sections.add(t.getEnvironments());
        for (List<List<Match>> section : sections) {
            try {
                if (section != null && !matchAny(section)) {
                    return false;
                }
            } catch (IndeterminateEvaluationException e) {
                error = error == null ? e : error;
            }
        }
        if (error != null) {
            throw error;
        }
        return true;
    }

    /** OR over the alternatives (Subject elements, ...), AND over the matches of one alternative. */
    private boolean matchAny(List<List<Match>> section) throws IndeterminateEvaluationException {
        IndeterminateEvaluationException error = null;
        for (List<Match> alternative : section) {
            try {
                if (matchAll(alternative)) {
                    return true;
                }
            } catch (IndeterminateEvaluationException e) {
                error = error == null ? e : error;
            }
        }
        if (error != null) {
            throw error;
        }
        return false;
    }

    private boolean matchAll(List<Match> matches) throws IndeterminateEvaluationException {
        IndeterminateEvaluationException error = null;
        for (Match m : matches) {
            try {
                if (!match(m)) {
                    return false;
                }
            } catch (IndeterminateEvaluationException e) {
                error = error == null ? e : error;
            }
        }
        if (error != null) {
            throw error;
        }
        return true;
    }

    /** The MatchId function applied to the literal and each value of the designator's bag; true if any holds. */
    private boolean match(Match m) throws IndeterminateEvaluationException {
        Function f = function(m.getMatchId());
        IndeterminateEvaluationException error = null;
        for (Object v : designate(m.getDesignator())) {
            List<Object> args = new ArrayList<Object>(2);
            args.add(m.getValue());
            args.add(v);
            try {
                if (isTrue(f.evaluate(args, ctx), "Match " + m.getMatchId())) {
                    return true;
                }
            } catch (IndeterminateEvaluationException e) {
                error = error == null ? e : error;
            }
        }
        if (error != null) {
            throw error;
        }
        return false;
    }

    private Object evaluate(Expression e) throws IndeterminateEvaluationException {
        if (e instanceof AttributeValue) {
            return e;
        }
        if (e instanceof AttributeDesignator) {
            return designate((AttributeDesignator) e);
        }
        Apply a = (Apply) e;
        Function f = function(a.getFunctionId());
        if (a.getFunctionId().equals(AND) || a.getFunctionId().equals(OR)) {
            // evaluated lazily: the first false (and) or true (or) argument decides
            boolean or = a.getFunctionId().equals(OR);
            for (Expression arg : a.getArguments()) {
                Object r = f.evaluate(Collections.singletonList(evaluate(arg)), ctx);
                if (isTrue(r, a.getFunctionId().toString()) == or) {
                    return r;
                }
            }
            return new BooleanAttribute(Boolean.valueOf(!or));
        }
        List<Object> args = new ArrayList<Object>(a.getArguments().size());
        for (Expression arg : a.getArguments()) {
            args.add(evaluate(arg));
        }
        Object r = f.evaluate(args, ctx);
        if (r == null) {
            throw new IndeterminateEvaluationException("Function " + a.getFunctionId() + " returned no value");
        }
        return r;
    }

    private Function function(URI id) throws IndeterminateEvaluationException {
        Function f = config.getFunctionRegistry().get(id);
        if (f == null) {
            throw new IndeterminateEvaluationException("Unknown function " + id);
        }
        return f;
    }

    private static boolean isTrue(Object value, String what) throws IndeterminateEvaluationException {
        if (!(value instanceof BooleanAttribute) || ((BooleanAttribute) value).getValue() == null) {
            throw new IndeterminateEvaluationException(what + " is not boolean");
        }
        return ((BooleanAttribute) value).getValue().booleanValue();
    }

    /**
     * Asks the designator factories of the kind in order; when none answers, the context. An empty bag of
     * a MustBePresent designator is a MissingAttributeException.
     */
    private Bag<?> designate(AttributeDesignator d) throws IndeterminateEvaluationException {
        URI category;
        Bag<?> bag;
        if (d.getKind() == AttributeDesignator.Kind.SUBJECT) {
            category = d.getSubjectCategory() == null ? EvaluationCtx.ACCESS_SUBJECT : d.getSubjectCategory();
            SubjectAttributeDesignatorRegistry registry = config.getSubjectDesignators();
            bag = registry == null ? null : registry.getAttribute(category, d.getAttributeId(), d.getDataType(), d.getIssuer(), ctx);
        } else {
            category = d.getKind() == AttributeDesignator.Kind.RESOURCE ? EvaluationCtx.RESOURCE
                    : d.getKind() == AttributeDesignator.Kind.ACTION ? EvaluationCtx.ACTION : EvaluationCtx.ENVIRONMENT;
            AttributeDesignatorRegistry registry = config.getDesignators(d.getKind());
            bag = registry == null ? null : registry.getAttribute(d.getAttributeId(), d.getDataType(), d.getIssuer(), ctx);
        }
        if (bag == null) {
            bag = ctx.getAttribute(category, d.getAttributeId(), d.getDataType(), d.getIssuer());
        }
        if (bag == null) {
            bag = new AttributeBag<Object>(Collections.emptyList());
        }
        if (d.mustBePresent() && bag.isEmpty()) {
            throw new MissingAttributeException("Missing attribute " + d.getAttributeId() + " of type " + d.getDataType() + " in " + category);
        }
        return bag;
    }
}
