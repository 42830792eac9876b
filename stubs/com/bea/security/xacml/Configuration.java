// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.common.security.xacml.policy.Apply;
import com.bea.common.security.xacml.policy.AttributeAssignment;
import com.bea.common.security.xacml.policy.AttributeDesignator;
import com.bea.common.security.xacml.policy.Expression;
import com.bea.common.security.xacml.policy.Match;
import com.bea.common.security.xacml.policy.Obligation;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;
import com.bea.common.security.xacml.policy.Rule;
import com.bea.common.security.xacml.policy.Target;
import com.bea.security.xacml.attr.designator.AttributeDesignatorRegistry;
import com.bea.security.xacml.attr.designator.SubjectAttributeDesignatorRegistry;
import com.bea.security.xacml.combinator.CombinerEvaluator;
import com.bea.security.xacml.combinator.PolicyCombinerEvaluatorRegistry;
import com.bea.security.xacml.combinator.RuleCombinerEvaluatorRegistry;
import com.bea.security.xacml.expression.ExpressionRegistry;
import com.bea.security.xacml.function.FunctionRegistry;
import com.bea.security.xacml.policy.PolicyEvaluatorRegistry;
import com.bea.security.xacml.rule.RuleEvaluatorRegistry;
import com.bea.security.xacml.target.TargetEvaluatorRegistry;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything a decision point needs to plan and evaluate policies.
 */
public class Configuration {
    private final PolicyRegistry policyRegistry;
    private final PolicyCombinerEvaluatorRegistry policyCombiners;
    private final RuleCombinerEvaluatorRegistry ruleCombiners;
    private final AttributeRegistry attributeRegistry;
    private final FunctionRegistry functions;
    private final AttributeDesignatorRegistry resourceDesignators;
    private final AttributeDesignatorRegistry actionDesignators;
    private final AttributeDesignatorRegistry environmentDesignators;
    private final SubjectAttributeDesignatorRegistry subjectDesignators;
    private final LoggerSpi logger;

    public Configuration(PolicyRegistry policyRegistry, PolicyEvaluatorRegistry policyEvaluators,
                         PolicyCombinerEvaluatorRegistry policyCombiners, RuleEvaluatorRegistry ruleEvaluators,
                         RuleCombinerEvaluatorRegistry ruleCombiners, TargetEvaluatorRegistry targetEvaluators,
                         AttributeRegistry attributeRegistry, FunctionRegistry functions,
                         AttributeDesignatorRegistry resourceDesignators, AttributeDesignatorRegistry actionDesignators,
                         AttributeDesignatorRegistry environmentDesignators, SubjectAttributeDesignatorRegistry subjectDesignators,
                         ExpressionRegistry expressions, LoggerSpi logger) {
        this.policyRegistry = policyRegistry;
        this.policyCombiners = policyCombiners;
        this.ruleCombiners = ruleCombiners;
        this.attributeRegistry = attributeRegistry;
        this.functions = functions;
        this.resourceDesignators = resourceDesignators;
        this.actionDesignators = actionDesignators;
        this.environmentDesignators = environmentDesignators;
        this.subjectDesignators = subjectDesignators;
        this.logger = logger;
    }

    public PolicyRegistry getPolicyRegistry() {
        return policyRegistry;
    }

    public LoggerSpi getLogger() {
        return logger;
    }

    FunctionRegistry getFunctionRegistry() {
        return functions;
    }

    RuleCombinerEvaluatorRegistry getRuleCombiners() {
        return ruleCombiners;
    }

    PolicyCombinerEvaluatorRegistry getPolicyCombiners() {
        return policyCombiners;
    }

    AttributeDesignatorRegistry getDesignators(AttributeDesignator.Kind kind) {
        return kind == AttributeDesignator.Kind.RESOURCE ? resourceDesignators
                : kind == AttributeDesignator.Kind.ACTION ? actionDesignators : environmentDesignators;
    }

    SubjectAttributeDesignatorRegistry getSubjectDesignators() {
        return subjectDesignators;
    }

    /**
     * Checks that every function, combining algorithm and data type the document uses (inline children
     * included) is known. References are not followed.
     */
    public void plan(AbstractPolicy p) throws EvaluationPlanException {
        planTarget(p.getTarget());
        if (p instanceof Policy) {
            if (ruleCombiners.get(p.getCombiningAlgId()) == null) {
                throw new EvaluationPlanException("Unknown rule combining algorithm " + p.getCombiningAlgId() + " in policy " + p.getId());
            }
            for (Rule r : ((Policy) p).getRules()) {
                if (r.getTarget() != null) {
                    planTarget(r.getTarget());
                }
                if (r.getCondition() != null) {
                    planExpression(r.getCondition());
                }
            }
        } else {
            if (policyCombiners.get(p.getCombiningAlgId()) == null) {
                throw new EvaluationPlanException("Unknown policy combining algorithm " + p.getCombiningAlgId() + " in policy set " + p.getId());
            }
            for (Object child : ((PolicySet) p).getPoliciesPolicySetsAndReferences()) {
                if (child instanceof AbstractPolicy) {
                    plan((AbstractPolicy) child);
                }
            }
        }
        for (Obligation o : p.getObligations()) {
            for (AttributeAssignment a : o.getAssignments()) {
                planDataType(a.getValue().getDataType());
            }
        }
    }

    private void planTarget(Target t) throws EvaluationPlanException {
        List<List<List<Match>>> sections = new ArrayList<List<List<Match>>>();
        sections.add(t.getSubjects());
        sections.add(t.getResources());
        sections.add(t.getActions());
        sections.add(t.getEnvironments());
        for (List<List<Match>> section : sections) {
            if (section == null) {
                continue;
            }
            for (List<Match> alternative : section) {
                for (Match m : alternative) {
                    planFunction(m.getMatchId());
                    planExpression(m.getValue());
                    planExpression(m.getDesignator());
                }
            }
        }
    }

    private void planExpression(Expression e) throws EvaluationPlanException {
        if (e instanceof AttributeValue) {
            planDataType(((AttributeValue<?>) e).getDataType());
        } else if (e instanceof AttributeDesignator) {
            planDataType(((AttributeDesignator) e).getDataType());
        } else {
            Apply a = (Apply) e;
            planFunction(a.getFunctionId());
            for (Expression arg : a.getArguments()) {
                planExpression(arg);
            }
        }
    }

    private void planFunction(URI id) throws EvaluationPlanException {
        if (functions.get(id) == null) {
            throw new EvaluationPlanException("Unknown function " + id);
        }
    }

    private void planDataType(URI dataType) throws EvaluationPlanException {
        if (!attributeRegistry.isKnown(dataType)) {
            throw new EvaluationPlanException("Unknown data type " + dataType);
        }
    }

    /** Whether the document's target matches the context. */
    public boolean isApplicable(AbstractPolicy p, EvaluationCtx ctx) throws IndeterminateEvaluationException {
        return new Evaluation(this, ctx).match(p.getTarget());
    }

    /**
     * Evaluates one policy or policy set. An Indeterminate outcome is thrown: MissingAttributeException
     * when a MustBePresent attribute is missing, IndeterminateEvaluationException otherwise.
     */
    public PolicyDecision evaluate(AbstractPolicy p, EvaluationCtx ctx) throws IndeterminateEvaluationException {
        return new Evaluation(this, ctx).evaluate(p);
    }

    /** Combines several documents with a policy-combining algorithm; an Indeterminate outcome is thrown as by evaluate. */
    public PolicyDecision combine(URI policyCombiningAlgId, List<? extends AbstractPolicy> policies, EvaluationCtx ctx) throws IndeterminateEvaluationException {
        CombinerEvaluator combiner = policyCombiners.get(policyCombiningAlgId);
        if (combiner == null) {
            throw new IndeterminateEvaluationException("Unknown policy combining algorithm " + policyCombiningAlgId);
        }
        Evaluation evaluation = new Evaluation(this, ctx);
        List<CombinerEvaluator.Element> elements = new ArrayList<CombinerEvaluator.Element>();
        for (AbstractPolicy p : policies) {
            elements.add(evaluation.element(p));
        }
        return combiner.combine(elements);
    }
}
