// Working replacement for the XACML provider framework.
package com.bea.security.xacml.cache.resource;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Maps resource ids and (resource id, role name) pairs to the ids of their entitlement policies
 * and back:
 * <ul>
 * <li>resource policy: {@code urn:entitlement:resource:<encoded resource id>}</li>
 * <li>role policy: {@code urn:entitlement:role:<encoded resource id>:<encoded role name>}; global
 * roles have the resource id ""</li>
 * </ul>
 * The parts are percent-encoded as UTF-8, ':' included, so the mapping round-trips.
 */
public class ResourcePolicyIdUtil {
    private static final String RESOURCE_PREFIX = "urn:entitlement:resource:";
    private static final String ROLE_PREFIX = "urn:entitlement:role:";

    private static final Escaping ESCAPER = new DNEscaper();

    private ResourcePolicyIdUtil() {
    }

    public static URI getPolicyId(String resourceId) {
        return URI.create(RESOURCE_PREFIX + encode(resourceId));
    }

    public static URI getRolePolicyId(String resourceId, String roleName) {
        return URI.create(ROLE_PREFIX + encode(resourceId) + ":" + encode(roleName));
    }

    /**
     * The resource id of a resource policy id, or null when the id is not of that form.
     */
    public static String getResourceId(URI policyId) {
        if (policyId == null) {
            return null;
        }
        String id = policyId.toString();
        if (!id.startsWith(RESOURCE_PREFIX)) {
            return null;
        }
        String encoded = id.substring(RESOURCE_PREFIX.length());
        return encoded.indexOf(':') < 0 ? decode(encoded) : null;
    }

    /**
     * The (resource id, role name) of a role policy id, or null when the id is not of that form.
     */
    public static RoleResource getRoleResource(URI policyId) {
        if (policyId == null) {
            return null;
        }
        String id = policyId.toString();
        if (!id.startsWith(ROLE_PREFIX)) {
            return null;
        }
        String rest = id.substring(ROLE_PREFIX.length());
        int sep = rest.indexOf(':');
        if (sep < 0 || rest.indexOf(':', sep + 1) >= 0) {
            return null;
        }
        String resourceId = decode(rest.substring(0, sep));
        String role = decode(rest.substring(sep + 1));
        return resourceId == null || role == null ? null : new RoleResource(resourceId, role);
    }

    /**
     * The shared escaper for LDIF names; it is stateless and thread-safe.
     */
    public static Escaping getEscaper() {
        return ESCAPER;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An immutable (resource id, role name) pair.
     */
    public static class RoleResource {
        private final String resourceId;
        private final String role;

        public RoleResource(String resourceId, String role) {
            this.resourceId = resourceId;
            this.role = role;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getRole() {
            return role;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RoleResource)) return false;
            RoleResource other = (RoleResource) o;
            return (resourceId == null ? other.resourceId == null : resourceId.equals(other.resourceId))
                    && (role == null ? other.role == null : role.equals(other.role));
        }

        public int hashCode() {
            return 31 * (resourceId == null ? 0 : resourceId.hashCode()) + (role == null ? 0 : role.hashCode());
        }

        public String toString() {
            return resourceId + "::" + role;
        }
    }

    /**
     * RFC 4514 style: the characters , + " \ &lt; &gt; ; = get a backslash; control characters
     * (CR and LF included) and a blank at either end become a backslash and two hex digits, so
     * the result has no line breaks and survives trim().
     */
    private static class DNEscaper implements Escaping {
        private static final String SPECIALS = ",+\"\\<>;=";
        private static final String HEX = "0123456789ABCDEF";

        public String escapeString(String text) {
            if (text == null) {
                return null;
            }
            StringBuilder out = new StringBuilder(text.length() + 8);
            int last = text.length() - 1;
            for (int i = 0; i <= last; i++) {
                char c = text.charAt(i);
                if (SPECIALS.indexOf(c) >= 0) {
                    out.append('\\').append(c);
                } else if (c < ' ' || c == 0x7f || (c == ' ' && (i == 0 || i == last))) {
                    out.append('\\').append(HEX.charAt((c >> 4) & 0xf)).append(HEX.charAt(c & 0xf));
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }

        public String unescapeString(String text) {
            if (text == null || text.indexOf('\\') < 0) {
                return text;
            }
            StringBuilder out = new StringBuilder(text.length());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int i = 0;
            int n = text.length();
            while (i < n) {
                char c = text.charAt(i);
                if (c == '\\' && i + 2 < n && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2))) {
                    bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                    i += 3;
                    continue;
                }
                flush(bytes, out);
                if (c == '\\' && i + 1 < n && (SPECIALS.indexOf(text.charAt(i + 1)) >= 0 || text.charAt(i + 1) == ' ')) {
                    out.append(text.charAt(i + 1));
                    i += 2;
                } else {
                    out.append(c);
                    i++;
                }
            }
            flush(bytes, out);
            return out.toString();
        }

        private static boolean isHex(char c) {
            return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
        }

        private static void flush(ByteArrayOutputStream bytes, StringBuilder out) {
            if (bytes.size() > 0) {
                out.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                bytes.reset();
            }
        }
    }
}
