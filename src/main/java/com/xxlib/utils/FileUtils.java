package com.xxlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File and download helpers.
 */
public class FileUtils {

    /**
     * Downloads url into the file at path, creating its directory. Runs on the calling thread;
     * returns false on an HTTP error or an I/O failure.
     */
    public static boolean downloadFile(String url, String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns false before the target file is touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            prepareDir(path);
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(path)) {
                copy(in, out);
            }
            // A copy that fails midway returns false, and the part already written stays at path.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Disconnects on every path, early returns included.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Creates the directory that will hold the file at filePath. */
    public static void prepareDir(String filePath) {
        File parent = new File(filePath).getParentFile();
        // A bare file name has no parent, so nothing is created.
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /** Creates the file at path, empty, unless it exists. */
    public static void prepareFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            // Parent directories are not created; for a new path, call prepareDir first or this
            // throws IOException.
            file.createNewFile();
        }
    }

    /** The file's whole text, or null when it is missing or cannot be read. */
    public static StringBuilder readFile(String path, String charset) {
        File file = new File(path);
        // Directories and missing paths give null rather than an exception.
        if (!file.isFile()) {
            return null;
        }
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException, so
        // it also gives null.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), charset)) {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
            return sb;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes data to file, replacing its content and creating its directory. */
    public static void writeFile(byte[] data, File file) throws IOException {
        prepareDir(file.getPath());
        // FileOutputStream truncates an existing file before writing.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
