/*
 * Encrypt and decrypt both go through run, which builds a fresh AES/ECB/PKCS5Padding cipher on
 * each call, so no cipher state is shared between calls.
 */
package com.xxlib.utils.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16-byte key (PKCS5 padding): what {@link #encrypt} writes, {@link #decrypt} reads back.
 */
public class CryptUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] data, int length, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, length, key);
    }

    public static byte[] decrypt(byte[] data, int length, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, length, key);
    }

    private static byte[] run(int mode, byte[] data, int length, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        // Only the first length bytes of data are processed; length must not exceed data.length.
        return cipher.doFinal(data, 0, length);
    }
}
