// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.Serializable;
import java.net.URI;

/**
 * One of the four attribute designators (Subject, Resource, Action, Environment).
 */
public class AttributeDesignator implements Expression, Serializable {
    private static final long serialVersionUID = 1L;

    /** The designator kinds; the name is the prefix of the XML element names (e.g. SubjectMatch). */
    public enum Kind {
        SUBJECT("Subject"), RESOURCE("Resource"), ACTION("Action"), ENVIRONMENT("Environment");

        private final String prefix;

        Kind(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    private final Kind kind;
    private final URI attributeId;
    private final URI dataType;
    private final String issuer;
    private final boolean mustBePresent;
    private final URI subjectCategory;

    /** issuer and subjectCategory may be null; subjectCategory is used only by subject designators. */
    public AttributeDesignator(Kind kind, URI attributeId, URI dataType, String issuer, boolean mustBePresent, URI subjectCategory) {
        this.kind = kind;
        this.attributeId = attributeId;
        this.dataType = dataType;
        this.issuer = issuer;
        this.mustBePresent = mustBePresent;
        this.subjectCategory = kind == Kind.SUBJECT ? subjectCategory : null;
    }

    public Kind getKind() {
        return kind;
    }

    public URI getAttributeId() {
        return attributeId;
    }

    public URI getDataType() {
        return dataType;
    }

    public String getIssuer() {
        return issuer;
    }

    public boolean mustBePresent() {
        return mustBePresent;
    }

    /** The SubjectCategory attribute as written, or null (access-subject). */
    public URI getSubjectCategory() {
        return subjectCategory;
    }

    void encode(XmlWriter w) {
        w.empty(kind.getPrefix() + "AttributeDesignator", "AttributeId", attributeId, "DataType", dataType,
                "Issuer", issuer, "MustBePresent", mustBePresent ? "true" : null, "SubjectCategory", subjectCategory);
    }
}
