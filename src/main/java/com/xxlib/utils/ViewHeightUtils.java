package com.xxlib.utils;

import android.view.View;

/**
 * The height a view takes, also before it has been laid out.
 */
public class ViewHeightUtils {

    /** The laid-out height, or else the height the view measures to at the screen's width. */
    public static int getViewHeight(View view) {
        // A laid-out view reports its real height; zero means it has not been laid out yet.
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        // AT_MOST lets wrap_content views be narrower than the screen, while the height stays
        // unbounded.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
}
