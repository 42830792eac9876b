// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.context;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.xacml.context.Request;
import com.bea.security.xacml.EvaluationCtx;

/**
 * Builds evaluation contexts from parsed XACML requests.
 */
public class EvaluationCtxFactory {
    private final LoggerSpi logger;

    public EvaluationCtxFactory(LoggerSpi logger) {
        this.logger = logger;
    }

    public EvaluationCtx create(Request request) {
        if (logger != null && logger.isDebugEnabled()) {
            logger.debug("EvaluationCtxFactory.create: " + request.getSubjects().size() + " subject(s), "
                    + request.getResourceAttributes().size() + " resource attribute(s)");
        }
        return new RequestEvaluationCtx(request);
    }
}
