package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.policy.AbstractPolicy;

/**
 * One element of a policy or policy set cursor: the document, its store status and whether it
 * was deployed.
 */
public class CursorElement {
    private final AbstractPolicy document;
    private final int status;
    private final boolean deployment;

    public CursorElement(AbstractPolicy document, int status, boolean deployment) {
        this.document = document;
        this.status = status;
        this.deployment = deployment;
    }

    public AbstractPolicy getDocument() {
        return document;
    }

    public boolean isDeployment() {
        return deployment;
    }
}
