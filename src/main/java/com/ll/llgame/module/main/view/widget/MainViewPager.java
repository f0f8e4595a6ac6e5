package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;

/**
 * The main screen's pager; swiping between pages can be turned off, leaving the tab strip to switch.
 */
public class MainViewPager extends ViewPagerCompat {

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false turns swiping off, as the class comment says. Tabs still switch pages through
     * setCurrentItem.
     */
    public void setCanScroll(boolean canScroll) {
        setViewTouchMode(canScroll);
    }
}
