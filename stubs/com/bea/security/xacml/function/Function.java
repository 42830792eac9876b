// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.function;

import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;
import java.util.List;

/**
 * An XACML function. The arguments are already evaluated, each an AttributeValue or a Bag; the result is
 * an AttributeValue or a Bag.
 */
public interface Function {
    URI getId();

    Object evaluate(List<Object> args, EvaluationCtx ctx) throws IndeterminateEvaluationException;
}
