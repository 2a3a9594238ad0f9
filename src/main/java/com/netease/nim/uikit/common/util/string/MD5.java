/*
 * Hashes text with MD5 and writes the digest as hexadecimal text.
 */
package com.netease.nim.uikit.common.util.string;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /** The MD5 of the UTF-8 bytes, as 32 lower-case hex digits. */
    public static String getMD5ByString(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking gives 0–255, so byte −1 becomes 255, written "ff"; each byte yields two
                // digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is rethrown as an unchecked exception instead of a checked
            // one.
            throw new IllegalStateException(e);
        }
    }
}
