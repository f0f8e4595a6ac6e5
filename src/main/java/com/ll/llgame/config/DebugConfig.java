package com.ll.llgame.config;

/**
 * Debug switches of this build.
 */
public class DebugConfig {

    /** Shows the debug rows, such as the server switch in settings. */
    public static boolean isDebug = true;

    /** Whether the test server is used until the settings switch has been touched. */
    public static boolean isTestUrl = false;
}
