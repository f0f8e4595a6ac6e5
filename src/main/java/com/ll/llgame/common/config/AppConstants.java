package com.ll.llgame.common.config;

/**
 * Fixed values of this app.
 */
public class AppConstants {

    /** The app's id in the web pages' login parameters. */
    public static final String APP_ID = "llgame";
}
