package com.ll.llgame.core.manager;

/**
 * Switches of the app that the server's configuration can turn.
 */
public class GlobalConfig {

    /** Hides the whole entrance row of the mine tab. */
    public static boolean hideMineTabEntrance = false;
}
