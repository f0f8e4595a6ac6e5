/*
 * Reserves a fixed gap on one chosen side of every list item, the first and last included, and
 * paints that gap in one colour. The Builder converts a dp size to pixels once, at build time.
 * getItemOffsets makes the room, and onDraw fills the same band next to each visible child.
 */
package com.ll.llgame.view.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xxlib.utils.DensityUtils;

/**
 * A gap of one size beside every item of a list, on one side, painted in one colour.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    public enum Side {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private final int size;
    private final Side side;
    private final Paint paint = new Paint();

    private SpaceDecoration(int size, Side side, int color) {
        this.size = size;
        this.side = side;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the chosen side is set here; the other sides of outRect are left as given.
        switch (side) {
            case TOP:
                outRect.top = size;
                break;
            case BOTTOM:
                outRect.bottom = size;
                break;
            case LEFT:
                outRect.left = size;
                break;
            case RIGHT:
                outRect.right = size;
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            switch (side) {
                case TOP:
                    // Example: with a size of 8 px and side TOP, a child whose top is at 100 gets
                    // a band from y 92 to 100. The band spans only that child's own width.
                    c.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
                    break;
                case BOTTOM:
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                    break;
                case LEFT:
                    c.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
                    break;
                case RIGHT:
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
                    break;
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * The default is 0 dp, which gives no gap.
         */
        private float size;
        private Side side = Side.BOTTOM;
        /**
         * This is 0 unless set, which is a fully transparent colour, so the gap shows whatever
         * lies beneath it.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** The gap in dp. */
        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setSide(Side side) {
            this.side = side;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public SpaceDecoration build() {
            // The dp size becomes pixels here, using this builder's context. Later setter calls do
            // not change a decoration already built.
            return new SpaceDecoration(DensityUtils.dip2px(context, size), side, color);
        }
    }
}
