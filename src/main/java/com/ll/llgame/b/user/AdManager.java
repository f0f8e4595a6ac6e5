package com.ll.llgame.b.user;

import com.core.proto.SearchProto;
import com.server.proto.ad.ActivityConfig;

/**
 * The configuration the server sends for the app's pages: the main screen's Activity tab and the
 * search box's hint.
 */
public class AdManager {

    /** The Activity tab's page; null, or an empty url, means the built-in page. */
    public static ActivityConfig activityConfig;

    /**
     * The word the empty search box offers, or null before the server named one. It comes with
     * the search screen's keys (SearchPresenterImpl).
     */
    public static SearchProto.SearchHint searchHint;
}
