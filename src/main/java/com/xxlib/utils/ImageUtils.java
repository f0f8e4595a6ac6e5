package com.xxlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.xxlib.utils.helper.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Image files (copies, a URL being downloaded, and JPEG compression) and game icons.
 */
public class ImageUtils {

    /** Copies the image at src (a file path or an http(s) URL) to the file dst. */
    public static boolean copyImage(String src, String dst) {
        // Only these two prefixes count as URLs; anything else is read as a local path. src must
        // not be null.
        if (src.startsWith("http://") || src.startsWith("https://")) {
            return FileUtils.downloadFile(src, dst);
        }
        try {
            FileUtils.writeFile(FileHelper.readBytes(src), new File(dst));
            return true;
        } catch (Exception e) {
            // A missing source, a read error and a write error all give false.
            return false;
        }
    }

    /** JPEG bytes of the bitmap, at the best quality that keeps them within maxKb kilobytes. */
    public static byte[] compress(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            // Reset, so each pass holds only the current attempt's bytes.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality goes 100, 90 and so on down to 10. The loop stops at the first result within
            // maxKb * 1024 bytes, or after quality 10 even if that is still too large.
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 0);
        return out.toByteArray();
    }

    /** Icon type of a game icon drawn with rounded corners; other types are used as they are. */
    public static final int ICON_TYPE_ROUND = 1;

    /** The icon as its icon type shows it: type 1 rounds the corners (a sixth of the width). */
    public static Bitmap transform(int iconType, Bitmap bitmap) {
        if (iconType != ICON_TYPE_ROUND || bitmap == null) {
            return bitmap;
        }
        // ARGB_8888 keeps the cut-off corners transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // E.g. a 120-pixel-wide icon gets a 20-pixel corner radius.
        float radius = bitmap.getWidth() / 6f;
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
