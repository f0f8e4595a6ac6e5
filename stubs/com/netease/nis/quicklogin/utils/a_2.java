// Stand-in for the NetEase quick-login SDK's internal logger com.netease.nis.quicklogin.utils.a_2
// (obfuscated; its d(String) is the debug log call GifView makes).
package com.netease.nis.quicklogin.utils;

import android.util.Log;

public class a_2 {

    private static final String TAG = "QuickLogin";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
