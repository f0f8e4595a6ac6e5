package com.ll.llgame.b.user;

/**
 * The configuration the server sends for the main screen's pages.
 */
public class AdManager {

    /** The Activity tab's page; null, or an empty url, means the built-in page. */
    public static ActivityConfig activityConfig;

    public static class ActivityConfig {
        private final String url;

        public ActivityConfig(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
