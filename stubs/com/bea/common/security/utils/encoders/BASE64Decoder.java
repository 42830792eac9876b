// Stand-in for the server's common security utilities.
package com.bea.common.security.utils.encoders;

import java.io.IOException;
import java.util.Base64;

/** Base64 decoder; thread-safe. */
public class BASE64Decoder {

    /** Decodes Base64 text; white space is ignored. Bad or null input throws IOException. */
    public byte[] decodeBuffer(String text) throws IOException {
        if (text == null) {
            throw new IOException("no Base64 data");
        }
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new IOException("invalid Base64 data: " + e.getMessage(), e);
        }
    }
}
