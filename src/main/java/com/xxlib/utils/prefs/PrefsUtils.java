package com.xxlib.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.xxlib.utils.AppContext;

/**
 * Key-value settings in the app's default SharedPreferences file, read and written through the
 * application context.
 */
public class PrefsUtils {

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        // This is the file name PreferenceManager uses for its default file, so values written
        // through either are shared.
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /** The stored string, or "" when the key is missing. */
    public static String getString(String key) {
        // An empty string here cannot be told apart from a stored empty string.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; a read straight after already sees the new value
        // from memory.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The stored long, or 0 when the key is missing. */
    public static long getLong(String key) {
        // A stored 0 looks the same as a missing key.
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
