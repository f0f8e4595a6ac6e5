package com.xxlib.widget;

import android.webkit.WebChromeClient;

/**
 * Chrome clients of the app's web pages.
 */
public class WebChromeHelper {

    /**
     * The base the screens extend for their titles, progress and video views; it keeps the
     * platform's behaviour for everything it does not override.
     */
    public static class ChromeClient extends WebChromeClient {
    }
}
