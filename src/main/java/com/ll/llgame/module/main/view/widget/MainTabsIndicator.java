/*
 * Keeps a row of tab views and a ViewPager in step. Each child added through addView gets a click
 * listener tied to its index. A click first reports that index to the OnTabChangedListener, then
 * jumps the pager there without animation, and each step is skipped while its target is null.
 * setViewPager subscribes to page changes, so the child at the selected page is marked selected
 * and every other child unselected.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ll.llgame.module.main.view.widget.alphatab.OnTabChangedListener;

/**
 * The main screen's bottom tab strip: one child view per tab. The child of the current page is
 * selected; a tap tells the listener first and then moves the pager to that tab.
 */
public class MainTabsIndicator extends LinearLayout {

    private ViewPager viewPager;
    private OnTabChangedListener listener;

    public MainTabsIndicator(Context context) {
        super(context);
    }

    public MainTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // Read after super.addView, so the first child gets 0, the second 1, and so on; the click
        // listener captures this index.
        final int position = getChildCount() - 1;
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabChanged(position);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, false);
                }
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The page-change listener fires only on later changes, so the pager's current page is
        // marked here once.
        select(viewPager.getCurrentItem());
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
