package com.xxlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    /** Icon type of a game icon drawn with rounded corners; other types are used as they are. */
    public static final int ICON_TYPE_ROUND = 1;

    /** The icon as its icon type shows it: type 1 rounds the corners (a sixth of the width). */
    public static Bitmap transform(int iconType, Bitmap bitmap) {
        if (iconType != ICON_TYPE_ROUND || bitmap == null) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = bitmap.getWidth() / 6f;
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
