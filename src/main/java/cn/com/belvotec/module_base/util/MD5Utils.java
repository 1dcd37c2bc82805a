/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest in hex, in lower or upper
 * case as asked.
 */
package cn.com.belvotec.module_base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string as 32 hex digits.
 */
public class MD5Utils {
    public static String getMD5(String value, boolean upperCase) {
        try {
            // value must not be null, since getBytes on null throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two digits; a negative byte is printed as unsigned, so
                // -1 gives ff.
                hex.append(String.format(upperCase ? "%02X" : "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
