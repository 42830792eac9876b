/*
 * Makes XACML authorization decisions by building an evaluation context from the caller's
 * arguments through the factory and passing it to the policy decision point. isAccessAllowed maps
 * the decision point's answer onto a WebLogic Result. isProtectedResource asks whether any policy
 * applies to a resource. The static logContextHandler prints every context handler entry at debug
 * level, and isAccessAllowed calls it only when dumpContext is set. All four collaborators are
 * fixed at construction and never reassigned.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.providers.xacml.AuthorizationPolicyDecisionPoint;
import com.bea.security.providers.xacml.EvaluationCtxFactory;
import com.bea.security.xacml.IndeterminateEvaluationException;
import com.bea.security.xacml.PolicyDecision;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;

/**
 * Supports the XACML access decision methods.
 */
public class AccessDecisionHelper {
    private final LoggerSpi log;
    private final AuthorizationPolicyDecisionPoint pdp;
    private final EvaluationCtxFactory factory;
    private final boolean dumpContext;

	/**
	 * dumpContext affects only debug output: when true, isAccessAllowed also lists every name and
	 * value in the context handler.
	 */
	public AccessDecisionHelper(LoggerSpi log,
    						    AuthorizationPolicyDecisionPoint pdp,
								EvaluationCtxFactory factory,
								boolean dumpContext) {
		this.log = log;
		this.pdp = pdp;
		this.factory = factory;
		this.dumpContext = dumpContext;
	}

    /**
     * Maps the decision as PERMIT to PERMIT and NOT_APPLICABLE to ABSTAIN; every other outcome
     * returns DENY.
     */
    public Result isAccessAllowed(Subject subject, Map roles,
      					Resource res, ContextHandler ctx, Direction dir) {
        if (log.isDebugEnabled()) {
            log.debug("XACML Authorization isAccessAllowed(): input arguments:");
            log.debug("\t" + Utils.displaySubject(subject));
            log.debug("\tRoles:" + roles);
            // parameter might be null: avoid toString()
            if (res != null) {
                log.debug("\tResource: " + res);
            }
            log.debug("\tDirection: " + dir.toString());
            log.debug("\tContext Handler: ");
            if (dumpContext)
              logContextHandler("XACML Authorization", log, ctx);
        }
        // Deny is the fallback. Any decision other than permit or not applicable, or an
        // indeterminate evaluation, leaves DENY.
        Result ret = Result.DENY;

        try {
            // A new evaluation context is built from all five arguments on every call. For
            // example, a NOT_APPLICABLE decision makes the method return ABSTAIN rather than DENY.
            switch(pdp.evaluate(factory.create(subject, roles, res, ctx, dir)).getDecisionValue()) {
                case PolicyDecision.PERMIT:
                    ret = Result.PERMIT;
                    break;
                case PolicyDecision.NOT_APPLICABLE:
                    ret = Result.ABSTAIN;
                    break;
            }
        } catch (IndeterminateEvaluationException ee) {
            // The indeterminate case is only logged, and at debug level only, so the result stays
            // DENY.
            if (log.isDebugEnabled()) {
                log.debug("XACML Authorization isAccessAllowed() indeterminate: "
  				    + ee.getMessage());
            }
        }
        if (log.isDebugEnabled())
            log.debug("XACML Authorization isAccessAllowed(): returning " + ret);
        return ret;
    }

    /**
     * Writes nothing when log is null or debug is off. A null context logs a single line instead
     * of entries, and String.valueOf prints a null value as "null".
     */
    public static void logContextHandler(String title,
                                         LoggerSpi log,
                                         ContextHandler context) {
        if (log != null) {
            if (context != null) {
                if (log.isDebugEnabled()) {
                    // Entries are logged in the order that getNames returns them.
                    String key[] = context.getNames();
                    log.debug("Logging ContextHandler for " + title);
                    for (int i = 0; i < key.length; i++)
                        log.debug("\t" + key[i] + "=" + String.valueOf(context.getValue(key[i])));
                }
            } else if (log.isDebugEnabled()) {
                log.debug("ContextHandler for " + title +"is null.");
            }
        }
    }

	/**
	 * Starts from true, so an indeterminate evaluation reports the resource as protected.
	 */
	public boolean isProtectedResource(Subject subject, Resource resource)
    {
        if (log.isDebugEnabled())
            log.debug("XACML Authorization isProtectedResource(" + resource.toString() + ")");
        boolean ret = true;

        try {
            // The context is built with no roles, no context handler and Direction.ONCE, so only
            // the subject and resource can select policies.
            ret = pdp.hasApplicablePolicies(
      	        factory.create(subject, null, resource, null, Direction.ONCE));
        } catch (IndeterminateEvaluationException ee) {
            if (log.isDebugEnabled())
                log.debug("XACML Authorization isProtectedResource() indeterminate: "
  				   + ee.getMessage());
        }

        if (log.isDebugEnabled())
            log.debug("XACML Authorization isProtectedResource() returning: " + ret );

        return ret;
    }
}
