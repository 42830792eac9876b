// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts the resource ids that match a glob over the whole id: an unescaped '*' matches any
 * sequence of characters, and {@code \x} matches the character x literally.
 */
public class WildcardCursorFilter extends CursorFilter {
    /** The literal pieces between the unescaped stars. */
    private final List<String> pieces = new ArrayList<String>();

    public WildcardCursorFilter(String pattern) {
        StringBuilder piece = new StringBuilder();
        String p = (pattern == null) ? "" : pattern;
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (c == '\\' && i + 1 < p.length()) {
                piece.append(p.charAt(++i));
            } else if (c == '*') {
                pieces.add(piece.toString());
                piece.setLength(0);
            } else {
                piece.append(c);
            }
        }
        pieces.add(piece.toString());
    }

    public boolean isValidResource(String resourceId) {
        if (resourceId == null) {
            return false;
        }
        String first = pieces.get(0);
        if (pieces.size() == 1) {
            return resourceId.equals(first);
        }
        String last = pieces.get(pieces.size() - 1);
        if (!resourceId.startsWith(first) || resourceId.length() < first.length() + last.length()) {
            return false;
        }
        int pos = first.length();
        int end = resourceId.length() - last.length();
        for (int i = 1; i < pieces.size() - 1; i++) {
            int at = resourceId.indexOf(pieces.get(i), pos);
            if (at < 0 || at + pieces.get(i).length() > end) {
                return false;
            }
            pos = at + pieces.get(i).length();
        }
        return resourceId.endsWith(last);
    }
}
