/*
 * Collects the watermark's text, colours, size and angle through chained setters and turns them
 * into a drawable. The drawable fills its bounds with the background colour, then tiles the text
 * over it on a rotated grid. Text colour and size go into the drawable's paint, the other values
 * into public final fields. build makes a new drawable on each call, so later setter calls do not
 * change drawables already built.
 */
package com.veltevio.basic_lib.widget.watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Builds a drawable that repeats a text over its whole area, turned by an angle, on a background
 * colour: a watermark.
 */
public class WaterMarkBuilder {

    private int rotation;
    private int backgroundColor;
    private int textColor;
    private int textSize;
    /**
     * Starts empty and the int values start at 0, so build without setText or setTextSize draws
     * only the background.
     */
    private String text = "";

    public WaterMarkBuilder setRotation(int degrees) {
        this.rotation = degrees;
        return this;
    }

    public WaterMarkBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public WaterMarkBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** The text size in px. */
    public WaterMarkBuilder setTextSize(int px) {
        this.textSize = px;
        return this;
    }

    public WaterMarkBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public Drawable build() {
        return new WaterMarkDrawable(text, rotation, backgroundColor, textColor, textSize);
    }

    /** The built watermark; its fields tell what it draws. */
    public static class WaterMarkDrawable extends Drawable {

        public final String text;
        public final int rotation;
        public final int backgroundColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkDrawable(String text, int rotation, int backgroundColor, int textColor, int textSize) {
            this.text = text;
            this.rotation = rotation;
            this.backgroundColor = backgroundColor;
            paint.setColor(textColor);
            paint.setTextSize(textSize);
        }

        public int getTextColor() {
            return paint.getColor();
        }

        public float getTextSize() {
            return paint.getTextSize();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            canvas.drawColor(backgroundColor);
            // Grid spacing is twice the larger of the text's width and its size: text 120 px wide
            // at size 30 gives a 240 px step. A zero step would never advance the loops and empty
            // bounds have nothing to cover, so in either case only the background is drawn.
            float step = Math.max(paint.measureText(text), paint.getTextSize()) * 2;
            if (step <= 0 || bounds.isEmpty()) {
                return;
            }
            canvas.save();
            canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
            // Rotated, the area to fill reaches past the bounds: cover the diagonal both ways.
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            // For 300 by 400 bounds the diagonal is 500. Rows and columns then run from 500 px
            // before the centre to 500 px after it, which covers the bounds at any angle.
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += step) {
                for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter reach only the text. The background is drawn with drawColor,
            // which does not use this paint.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent whatever the colours, since the background colour and the
            // text alpha may let what lies behind show through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
