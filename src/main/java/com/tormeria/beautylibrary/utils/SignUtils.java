/*
 * Computes request signatures as MD5 digests in lower-case hex.
 */
package com.tormeria.beautylibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /**
     * The request's sign: the MD5 of the data, in lower-case hex.
     */
    public static String sign(String data) {
        try {
            StringBuilder sign = new StringBuilder();
            // UTF-8 bytes make the digest the same on every device. %02x pads each byte to two
            // digits and formats a Byte as unsigned, so 10 gives "0a" and -1 gives "ff", 32
            // characters in all.
            for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
