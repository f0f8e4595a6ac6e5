package com.xxlib.utils;

import android.graphics.Bitmap;

import com.xxlib.utils.helper.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Image files: copies (a URL is downloaded) and JPEG compression.
 */
public class ImageUtils {

    /** Copies the image at src (a file path or an http(s) URL) to the file dst. */
    public static boolean copyImage(String src, String dst) {
        if (src.startsWith("http://") || src.startsWith("https://")) {
            return FileUtils.downloadFile(src, dst);
        }
        try {
            FileUtils.writeFile(FileHelper.readBytes(src), new File(dst));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** JPEG bytes of the bitmap, at the best quality that keeps them within maxKb kilobytes. */
    public static byte[] compress(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 0);
        return out.toByteArray();
    }
}
