/*
 * Stand-in for com.github.obsessive.library (not served): MD5 of a string (UTF-8) as 32
 * upper-case hex digits.
 */
package com.github.obsessive.library.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String MD5(String s) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
