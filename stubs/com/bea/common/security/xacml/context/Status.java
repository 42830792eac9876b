// Working replacement for the XACML request/response context.
package com.bea.common.security.xacml.context;

/**
 * The Status of a Result: a code and an optional message.
 */
public class Status {
    private final StatusCode code;
    private final String message;

    public Status(StatusCode code) {
        this(code, null);
    }

    /** message may be null. */
    public Status(StatusCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public StatusCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
