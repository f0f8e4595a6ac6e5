package com.ll.llgame.b.user;

import com.server.proto.ad.ActivityConfig;

/**
 * The configuration the server sends for the main screen's pages.
 */
public class AdManager {

    /** The Activity tab's page; null, or an empty url, means the built-in page. */
    public static ActivityConfig activityConfig;
}
