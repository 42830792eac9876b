// Working replacement for the XACML request/response context.
package com.bea.common.security.xacml.context;

import java.net.URI;

/**
 * A StatusCode of a Result.
 */
public class StatusCode {
    private final URI value;

    public StatusCode(URI value) {
        this.value = value;
    }

    public URI getValue() {
        return value;
    }
}
