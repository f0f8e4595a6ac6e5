package com.ll.llgame.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Game icons as the server asks them drawn.
 */
public class ImageUtils {

    /** Icon type 0 keeps the bitmap as it is; any other type rounds its corners. */
    public static Bitmap transform(int iconType, Bitmap bitmap) {
        if (iconType == 0) {
            return bitmap;
        }
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = bitmap.getWidth() / 5f;
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return rounded;
    }
}
