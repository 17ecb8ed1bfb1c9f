/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex, or null after
 * logging if the algorithm or the encoding is unavailable.
 */
package com.bridetia.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public final class HashUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String sha1Hex(String str) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] data = str.getBytes("UTF-8");
            md.update(data, 0, data.length);
            byte[] digest = md.digest();
            // Two hex characters per byte, so SHA-1's 20-byte digest gives 40 characters.
            char[] hexChars = new char[digest.length * 2];
            for (int j = 0; j < digest.length; j++) {
                // Masking turns the signed byte into 0..255; byte -1 becomes 255, whose high and
                // low nibbles both index 'f', giving "ff" instead of a negative index.
                int v = digest[j] & 0xFF;
                hexChars[j * 2] = HEX_DIGITS[v >>> 4];
                hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
            }
            result = new String(hexChars);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Timber.e(e, "Error hashing String: %s", str);
        }
        return result;
    }

}
