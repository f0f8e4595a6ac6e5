package com.veltevio.basic_lib.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so that pages change only through the tab
 * indicator or {@link #setCurrentItem(int)}.
 */
public class ViewPagerCompat extends ViewPager {

    private boolean touchMode = true;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true (the default): the user can swipe between pages; false: swipes are ignored. */
    public void setViewTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep their touches while swiping is off.
        return touchMode && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, but setCurrentItem still changes the page.
        return touchMode && super.onTouchEvent(ev);
    }
}
