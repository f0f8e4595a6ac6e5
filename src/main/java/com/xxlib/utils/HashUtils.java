package com.xxlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of strings, as lowercase hex.
 */
public class HashUtils {

    /** MD5 of the UTF-8 bytes of s, e.g. hash("") gives "d41d8cd98f00b204e9800998ecf8427e". */
    public static String hash(String s) {
        return toHex(md5().digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Returns a new instance on each call, because MessageDigest is not thread-safe.
     */
    static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF drops the sign extension of negative bytes. forDigit gives
            // lowercase, e.g. 0xAB gives "ab".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
