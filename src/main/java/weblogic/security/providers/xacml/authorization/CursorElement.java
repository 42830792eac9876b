package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.policy.AbstractPolicy;

/**
 * One element of a policy or policy set cursor: the document and whether it was deployed. The
 * store status it is built with is not shown by the cursor.
 */
public class CursorElement {
    private final AbstractPolicy document;
    private final boolean deployment;

    public CursorElement(AbstractPolicy document, int status, boolean deployment) {
        this.document = document;
        this.deployment = deployment;
    }

    public AbstractPolicy getDocument() {
        return document;
    }

    public boolean isDeployment() {
        return deployment;
    }
}
