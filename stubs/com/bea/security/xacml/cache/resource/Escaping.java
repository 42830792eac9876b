// Working replacement for the XACML provider framework.
package com.bea.security.xacml.cache.resource;

/**
 * Escapes names (resource ids, role and collection names) for LDIF distinguished names and values.
 */
public interface Escaping {
    /**
     * The escaped text; null stays null.
     */
    String escapeString(String text);

    /**
     * Reverses escapeString; text without escapes is returned unchanged and null stays null.
     */
    String unescapeString(String text);
}
