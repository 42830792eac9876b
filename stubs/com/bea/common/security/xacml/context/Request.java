// Working replacement for the XACML request/response context.
package com.bea.common.security.xacml.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed XACML 2.0 context Request: subjects, resource, action and environment attributes.
 */
public class Request {
    private final List<Subject> subjects;
    private final List<Attribute> resourceAttributes;
    private final List<Attribute> actionAttributes;
    private final List<Attribute> environmentAttributes;

    public Request(List<Subject> subjects, List<Attribute> resourceAttributes, List<Attribute> actionAttributes, List<Attribute> environmentAttributes) {
        this.subjects = Collections.unmodifiableList(new ArrayList<Subject>(subjects));
        this.resourceAttributes = Collections.unmodifiableList(new ArrayList<Attribute>(resourceAttributes));
        this.actionAttributes = Collections.unmodifiableList(new ArrayList<Attribute>(actionAttributes));
        this.environmentAttributes = Collections.unmodifiableList(new ArrayList<Attribute>(environmentAttributes));
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public List<Attribute> getResourceAttributes() {
        return resourceAttributes;
    }

    public List<Attribute> getActionAttributes() {
        return actionAttributes;
    }

    public List<Attribute> getEnvironmentAttributes() {
        return environmentAttributes;
    }
}
