// Stand-in for the server's common security utilities.
package com.bea.common.security.utils.encoders;

import java.util.Base64;

/** Base64 encoder; thread-safe. */
public class BASE64Encoder {

    /** The Base64 text of the bytes, on one line without line breaks. */
    public String encodeBuffer(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
