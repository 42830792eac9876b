// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Common part of Policy and PolicySet. Immutable; toString() is the XML document and equality compares it.
 */
public abstract class AbstractPolicy implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The Version used when a document has none. */
    public static final String DEFAULT_VERSION = "1.0";

    private final URI id;
    private final String version;
    private final String description;
    private final Target target;
    private final List<Obligation> obligations;
    private transient String xml;

    protected AbstractPolicy(URI id, String version, String description, Target target, List<Obligation> obligations) {
        this.id = id;
        this.version = version == null ? DEFAULT_VERSION : version;
        this.description = description;
        this.target = target == null ? new Target(null, null, null, null) : target;
        this.obligations = obligations == null ? Collections.<Obligation>emptyList()
                : Collections.unmodifiableList(new ArrayList<Obligation>(obligations));
    }

    public URI getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    /** May be null. */
    public String getDescription() {
        return description;
    }

    public Target getTarget() {
        return target;
    }

    /** Never null. */
    public List<Obligation> getObligations() {
        return obligations;
    }

    /** The combining algorithm: rule-combining for a Policy, policy-combining for a PolicySet. */
    public abstract URI getCombiningAlgId();

    abstract void encode(XmlWriter w, boolean root);

    public String toString() {
        String s = xml;
        if (s == null) {
            XmlWriter w = new XmlWriter();
            encode(w, true);
            xml = s = w.toString();
        }
        return s;
    }

    public boolean equals(Object o) {
        return o == this || o != null && o.getClass() == getClass() && o.toString().equals(toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
