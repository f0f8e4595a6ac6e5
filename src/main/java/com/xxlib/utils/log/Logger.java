package com.xxlib.utils.log;

import android.util.Log;

/**
 * Log output over android.util.Log. Debug lines ({@link #log}) are written only while
 * {@link #isDebug} is set; info and error lines always.
 */
public class Logger {

    /** Set by the Application for debug builds. */
    public static boolean isDebug = false;

    /**
     * In release builds this costs only the flag check, but the caller still builds the message
     * string before the call.
     */
    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * The stack trace is formatted only while debugging is on.
     */
    public static void log(String tag, Throwable tr) {
        if (isDebug) {
            Log.d(tag, Log.getStackTraceString(tr));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Written whatever isDebug holds, so errors reach the log in every build.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, Log.getStackTraceString(tr));
    }
}
