/*
 * Shows short toasts; the overloads without a context use the application context held by
 * AppContext, so AppContext.init must have run first.
 */
package com.xxlib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. Called on the main thread.
 */
public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        show(AppContext.getContext(), text);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
