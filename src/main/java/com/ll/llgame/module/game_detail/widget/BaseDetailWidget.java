/*
 * Builds a vertical block with a bold title TextView over a smaller grey content TextView, both
 * open to subclasses, which set their text. The constructor hides the block, so it stays gone
 * until something outside makes it visible. setHost stores the host for subclasses that need its
 * activity. getView returns the widget itself, and getViewLayoutParams asks the page for full
 * width and wrapped height.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.xxlib.utils.DensityUtils;

/**
 * A content block of the detail page: a title line and a text below it, filled from the game by
 * the subclass. It starts hidden; the page shows it once the game is set.
 */
public abstract class BaseDetailWidget extends LinearLayout implements DetailWidgetBase.Widget {

    protected DetailWidgetBase.Host host;
    protected final TextView titleView;
    protected final TextView contentView;

    public BaseDetailWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Sides get the full 15dp and top and bottom get half; if dip2px gives 45 px, top and
        // bottom get 22 px by integer division.
        int padding = DensityUtils.dip2px(context, 15);
        setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getResources().getColor(R.color.font_gray_333));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(getResources().getColor(R.color.font_gray_999));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden from the start; nothing in this class makes it visible.
        setVisibility(GONE);
    }

    @Override
    public void setHost(DetailWidgetBase.Host host) {
        this.host = host;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
