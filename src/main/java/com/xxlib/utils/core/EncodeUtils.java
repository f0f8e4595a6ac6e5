package com.xxlib.utils.core;

import android.util.Base64;

/**
 * Turns bytes into text and back (Base64 without line breaks).
 */
public class EncodeUtils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Throws IllegalArgumentException for text that is not valid Base64.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
