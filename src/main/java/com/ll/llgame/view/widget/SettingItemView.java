package com.ll.llgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * A row of the settings page: a title on the left, and on the right a summary text, a progress
 * spinner shown while the row's work runs, and an arrow.
 */
public class SettingItemView extends LinearLayout {

    private final TextView mSummary;
    private final ProgressBar mProgress;
    private final View mArrow;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this, true);
        TextView title = findViewById(R.id.setting_item_title);
        mSummary = findViewById(R.id.setting_item_summary);
        mProgress = findViewById(R.id.setting_item_progress);
        mArrow = findViewById(R.id.setting_item_arrow);
        // Only itemTitle is read, and the TypedArray must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        title.setText(a.getString(R.styleable.SettingItemView_itemTitle));
        a.recycle();
    }

    /**
     * @param showArrow whether the arrow shows next to the summary
     */
    public void setSummary(String summary, Boolean showArrow) {
        mSummary.setText(summary);
        // A null showArrow hides the arrow, just as false does.
        mArrow.setVisibility(Boolean.TRUE.equals(showArrow) ? VISIBLE : GONE);
    }

    public CharSequence getSummary() {
        return mSummary.getText();
    }

    public void startLoadProgress() {
        mProgress.setVisibility(VISIBLE);
    }

    public void stopLoadProgress() {
        mProgress.setVisibility(GONE);
    }

    public boolean isLoading() {
        // Loading is read from the spinner's visibility, so anything that hides the spinner also
        // ends isLoading.
        return mProgress.getVisibility() == VISIBLE;
    }
}
