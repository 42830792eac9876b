// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Obligations of a decision, as written inside a context Result.
 */
public class Obligations {
    private final List<Obligation> obligations;

    public Obligations(List<Obligation> obligations) {
        this.obligations = obligations == null ? Collections.<Obligation>emptyList()
                : Collections.unmodifiableList(new ArrayList<Obligation>(obligations));
    }

    /** The Obligations element in the policy namespace; empty text when there are none. */
    public String toString() {
        XmlWriter w = new XmlWriter();
        w.obligations(obligations, true);
        return w.toString();
    }
}
