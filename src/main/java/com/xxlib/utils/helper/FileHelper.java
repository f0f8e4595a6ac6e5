/*
 * Reads a whole file into a byte array in 8 KB chunks; the stream is closed even when a read
 * fails, and any failure reaches the caller.
 */
package com.xxlib.utils.helper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads whole files.
 */
public class FileHelper {

    public static byte[] readBytes(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
