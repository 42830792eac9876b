// Stand-in for the server's common security utilities.
package com.bea.common.security.utils;

/** Builds hash codes field by field. */
public class HashCodeUtil {

    private static final int PRIME = 37;

    private HashCodeUtil() {
    }

    public static int hash(int seed, int value) {
        return PRIME * seed + value;
    }

    /** A null object hashes as 0. */
    public static int hash(int seed, Object value) {
        return hash(seed, (value == null) ? 0 : value.hashCode());
    }
}
