package com.xxlib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion and the screen size, in pixels.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return dip2px(context.getResources(), dp);
    }

    /** Rounds to the nearest pixel, e.g. 10dp at density 3 gives 30. */
    public static int dip2px(Resources resources, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 1.5dp
        // at density 3 is 4.5, which becomes 5.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Reads AppContext, so this works only after AppContext.init has run.
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
