package com.ll.llgame.b.user;

import android.content.Context;
import android.os.Environment;

/**
 * Product switches of this build.
 */
public class AppConfig {

    /** When set, the main screen shows no popup or floating ads. */
    public static boolean adsDisabled = false;

    /** Whether the login agreement box starts ticked. */
    public static boolean protocolAgreedDefault = false;

    /** When set, settings show no update row. */
    public static boolean hideUpdate = false;

    /** Where images saved from web pages go; ends with a separator. */
    public static String imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/llgame/";

    /**
     * Created on the first getInstance; the context passed there is not used.
     */
    private static AppConfig instance;

    /**
     * Nothing in this class changes it, so allowAutoDownload always returns true.
     */
    private boolean autoDownload = true;

    /**
     * Synchronized so two first calls at once still create a single instance.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Whether a game detail page opened to download may start the download by itself. */
    public boolean allowAutoDownload() {
        return autoDownload;
    }
}
