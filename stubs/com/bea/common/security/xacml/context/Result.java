// Working replacement for the XACML request/response context.
package com.bea.common.security.xacml.context;

import com.bea.common.security.xacml.policy.Obligations;

/**
 * One Result of a Response. Decision codes: 0 Permit, 1 Deny, 2 Indeterminate, 3 NotApplicable.
 */
public class Result {
    public static final int PERMIT = 0;
    public static final int NOT_APPLICABLE = 3;

    private final int decision;
    private final Status status;
    private final Obligations obligations;
    private final String resourceId;

    public Result(int decision, Status status) {
        this(decision, status, null, null);
    }

    public Result(int decision, Status status, String resourceId) {
        this(decision, status, null, resourceId);
    }

    /** obligations and resourceId may be null. */
    public Result(int decision, Status status, Obligations obligations, String resourceId) {
        if (decision < PERMIT || decision > NOT_APPLICABLE) {
            throw new IllegalArgumentException("Invalid decision: " + decision);
        }
        this.decision = decision;
        this.status = status;
        this.obligations = obligations;
        this.resourceId = resourceId;
    }

    public int getDecision() {
        return decision;
    }

    public Status getStatus() {
        return status;
    }

    public Obligations getObligations() {
        return obligations;
    }

    public String getResourceId() {
        return resourceId;
    }
}
