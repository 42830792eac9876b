// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An Obligation, returned with a decision equal to its FulfillOn.
 */
public class Obligation implements Serializable {
    private static final long serialVersionUID = 1L;

    private final URI id;
    private final int fulfillOn;
    private final List<AttributeAssignment> assignments;

    /** fulfillOn is Rule.PERMIT or Rule.DENY. */
    public Obligation(URI id, int fulfillOn, List<AttributeAssignment> assignments) {
        this.id = id;
        this.fulfillOn = fulfillOn;
        this.assignments = Collections.unmodifiableList(new ArrayList<AttributeAssignment>(assignments));
    }

    public int getFulfillOn() {
        return fulfillOn;
    }

    public List<AttributeAssignment> getAssignments() {
        return assignments;
    }

    void encode(XmlWriter w) {
        Object[] attrs = {"ObligationId", id, "FulfillOn", fulfillOn == Rule.PERMIT ? "Permit" : "Deny"};
        if (assignments.isEmpty()) {
            w.empty("Obligation", attrs);
            return;
        }
        w.start("Obligation", attrs);
        for (AttributeAssignment a : assignments) {
            w.value("AttributeAssignment", a.getValue(), "AttributeId", a.getAttributeId());
        }
        w.end("Obligation");
    }
}
