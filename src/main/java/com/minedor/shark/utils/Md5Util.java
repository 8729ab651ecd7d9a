/*
 * Hashes a string with MD5 and returns the digest bytes rendered into one string by joinBytes.
 */
package com.minedor.shark.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different defaults; a null message throws NullPointerException.
            digest.update(message.getBytes());
            message = joinBytes(digest.digest());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the input string comes back unchanged.
        return message;
    }

    // Concatenates the signed decimal value of each byte (not a hex encoding).
    private static String joinBytes(byte[] digest) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            sb.append(digest[i]);
        }
        return sb.toString();
    }
}
