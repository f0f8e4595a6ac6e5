/*
 * Hashes a file's content with MD5 in 8 KB reads and gives the digest as lowercase hex through
 * HashUtils.
 */
package com.xxlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file's content, as lowercase hex.
 */
public class FileHashUtils {

    public static String hash(File file) throws Exception {
        MessageDigest digest = HashUtils.md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes just read count, since the last read may fill only part of the
                // buffer.
                digest.update(buffer, 0, n);
            }
        }
        return HashUtils.toHex(digest.digest());
    }
}
