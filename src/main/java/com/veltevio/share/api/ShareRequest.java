package com.veltevio.share.api;

import com.veltevio.share.result.ShareCallback;

/**
 * What to share: a web link with its title, icon and text, and who hears the result.
 */
public class ShareRequest {

    private final String url;
    private final String title;
    private final String icon;
    private final String content;
    private final ShareCallback callback;

    private ShareRequest(String url, String title, String icon, String content, ShareCallback callback) {
        this.url = url;
        this.title = title;
        this.icon = icon;
        this.content = content;
        this.callback = callback;
    }

    public static ShareRequest createWebShare(String url, String title, String icon, String content,
            ShareCallback callback) {
        return new ShareRequest(url, title, icon, content, callback);
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public ShareCallback getCallback() {
        return callback;
    }
}
