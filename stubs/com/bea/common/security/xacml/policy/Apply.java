// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An Apply element: a function applied to argument expressions.
 */
public class Apply implements Expression, Serializable {
    private static final long serialVersionUID = 1L;

    private final URI functionId;
    private final List<Expression> arguments;

    public Apply(URI functionId, List<Expression> arguments) {
        this.functionId = functionId;
        this.arguments = Collections.unmodifiableList(new ArrayList<Expression>(arguments));
    }

    public URI getFunctionId() {
        return functionId;
    }

    public List<Expression> getArguments() {
        return arguments;
    }

    void encode(XmlWriter w) {
        if (arguments.isEmpty()) {
            w.empty("Apply", "FunctionId", functionId);
            return;
        }
        w.start("Apply", "FunctionId", functionId);
        for (Expression e : arguments) {
            w.expression(e);
        }
        w.end("Apply");
    }
}
