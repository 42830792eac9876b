// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import java.util.Properties;

import weblogic.management.utils.InvalidCursorException;

/**
 * A forward cursor over listed entries. Protocol:
 * {@code while (c.haveCurrent()) { c.getCurrentProperties(); c.advance(); } c.close();}
 */
public interface Cursor {
    boolean haveCurrent();

    /**
     * The unique name under which the cursor is kept.
     */
    String getCursorName();

    /**
     * Moves to the next entry; returns true when the cursor is now exhausted.
     */
    boolean advance() throws InvalidCursorException;

    /**
     * The properties of the current entry.
     */
    Properties getCurrentProperties();

    void close();
}
