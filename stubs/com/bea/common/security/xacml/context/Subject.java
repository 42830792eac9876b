// Working replacement for the XACML request/response context.
package com.bea.common.security.xacml.context;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Subject of a request with its SubjectCategory.
 */
public class Subject {
    public static final URI ACCESS_SUBJECT = URI.create("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject");

    private final URI category;
    private final List<Attribute> attributes;

    /** category null = access-subject. */
    public Subject(URI category, List<Attribute> attributes) {
        this.category = category == null ? ACCESS_SUBJECT : category;
        this.attributes = Collections.unmodifiableList(new ArrayList<Attribute>(attributes));
    }

    public URI getCategory() {
        return category;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
