package com.xxlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context for code that has none at hand. The Application calls
 * {@link #init(Context)} first thing in onCreate.
 */
public class AppContext {

    /**
     * Null until init runs. getContext and getPackageName depend on it.
     */
    private static Context context;

    /** Keeps the application context of the given context. */
    public static void init(Context ctx) {
        // Only the application context is kept, so the static field does not hold on to an
        // activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    /** The versionName of the installed package, or "" when the package manager does not know it. */
    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
