/*
 * Builds a horizontal row with a bold title that takes all spare width, followed by two buttons
 * created hidden. Both button setters go through setButton, which sets the text and listener and
 * makes the button visible. Nothing here hides a button again, so once a button is shown it stays
 * shown. Both constructors run the same init, so the row looks the same whether it is made in code
 * or inflated from XML.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.xxlib.utils.DensityUtils;

/**
 * The title line a detail tab shows over its list: a title on the left and up to two buttons on
 * the right. A button shows once it is set.
 */
public class GameDetailSubNoDataTitle extends LinearLayout {

    private TextView titleView;
    private TextView firstButton;
    private TextView secondButton;

    public GameDetailSubNoDataTitle(Context context) {
        super(context);
        init(context);
    }

    public GameDetailSubNoDataTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dip2px(context, 15);
        setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(getResources().getColor(R.color.font_gray_333));
        // Width 0 with weight 1 lets the title fill the row and pushes the buttons to the right
        // edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The order of these two calls fixes the order on screen: the first button sits left of
        // the second.
        firstButton = newButton(context);
        secondButton = newButton(context);
    }

    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setTextColor(getResources().getColor(R.color.primary_color));
        int padding = DensityUtils.dip2px(context, 8);
        button.setPadding(padding, padding, padding, padding);
        // Stays hidden until a setter gives it text.
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setFirstButton(String text, View.OnClickListener listener) {
        setButton(firstButton, text, listener);
    }

    public void setSecondButton(String text, View.OnClickListener listener) {
        setButton(secondButton, text, listener);
    }

    /**
     * Calling it again on the same button replaces its text and listener.
     */
    private static void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }
}
