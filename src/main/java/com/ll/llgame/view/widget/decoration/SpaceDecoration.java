package com.ll.llgame.view.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of a fixed size after each item of a vertical list but the last, painted in a colour
 * (0: transparent).
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    private SpaceDecoration(int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private float sizeDp;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** The gap in dp. */
        public Builder setSize(float dp) {
            this.sizeDp = dp;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public SpaceDecoration build() {
            int px = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
            return new SpaceDecoration(px, color);
        }
    }
}
