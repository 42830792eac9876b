// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out the names prefix1, prefix2, ...; thread-safe.
 */
public class UniqueIdentifier {
    private final String prefix;
    private final AtomicLong counter = new AtomicLong();

    public UniqueIdentifier(String prefix) {
        this.prefix = prefix;
    }

    public String getNext() {
        return prefix + counter.incrementAndGet();
    }
}
