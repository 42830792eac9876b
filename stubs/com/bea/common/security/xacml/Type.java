// Working replacement for the XACML policy model.
package com.bea.common.security.xacml;

import java.net.URI;

/**
 * The XACML data types the engine knows.
 */
public enum Type {
    STRING("http://www.w3.org/2001/XMLSchema#string"),
    BOOLEAN("http://www.w3.org/2001/XMLSchema#boolean"),
    INTEGER("http://www.w3.org/2001/XMLSchema#integer"),
    ANY_URI("http://www.w3.org/2001/XMLSchema#anyURI");

    private final URI dataType;

    Type(String dataType) {
        this.dataType = URI.create(dataType);
    }

    public URI getDataType() {
        return dataType;
    }
}
