package com.ll.llgame.view.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.R;
import com.xxlib.utils.DensityUtils;

/**
 * Horizontal divider lines for a vertical list. {@link #DividerItemDecoration(Context)} draws the
 * app's thin gray line between items; {@link DividerBuilder.Builder} makes other colours,
 * heights and placements.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final DividerBuilder.Align align;

    /** A 0.5dp (at least 1px) gray line between items. */
    public DividerItemDecoration(Context context) {
        // Same rule as DividerBuilder: at least 1px, so a thin line never vanishes.
        this(context.getResources().getColor(R.color.shared_widget_divider),
                Math.max(1, DensityUtils.dip2px(context, 0.5f)), DividerBuilder.Align.CENTER);
    }

    /** {@code height} in pixels; {@code align} says where the line goes (see {@link DividerBuilder.Align}). */
    DividerItemDecoration(int color, int height, DividerBuilder.Align align) {
        this.height = height;
        this.align = align;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no offset and so no
        // line.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (align) {
            case TOP:
                outRect.top = height;
                break;
            case BOTTOM:
                outRect.bottom = height;
                break;
            default:
                // Between items only: every item but the first has the line above it.
                outRect.top = position > 0 ? height : 0;
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines span the list's width inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            offsets.setEmpty();
            // Drawing reuses the offset rules, so lines fill exactly the space getItemOffsets
            // left. setEmpty is needed because getItemOffsets sets at most one side and sets
            // nothing for NO_POSITION.
            getItemOffsets(offsets, child, parent, state);
            // Adding the translation keeps lines moving with items while they animate.
            int translation = Math.round(child.getTranslationY());
            if (offsets.top > 0) {
                // A top offset is painted in the gap above the child, a bottom offset in the gap
                // below it.
                int bottom = child.getTop() + translation;
                c.drawRect(left, bottom - offsets.top, right, bottom, paint);
            }
            if (offsets.bottom > 0) {
                int top = child.getBottom() + translation;
                c.drawRect(left, top, right, top + offsets.bottom, paint);
            }
        }
    }
}
