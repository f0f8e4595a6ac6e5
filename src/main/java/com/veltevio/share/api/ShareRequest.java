package com.veltevio.share.api;

import com.veltevio.share.result.ShareCallback;
import com.veltevio.share.result.ShareParams;

/**
 * A share the user has not yet sent to a channel: a web link, or an image.
 */
public class ShareRequest {

    private final String url;
    private final String imagePath;
    private final String title;
    private final String icon;
    private final String content;
    private final ShareCallback callback;

    /**
     * Only the two factories call this, so url or imagePath is always null.
     */
    private ShareRequest(String url, String imagePath, String title, String icon, String content,
                         ShareCallback callback) {
        this.url = url;
        this.imagePath = imagePath;
        this.title = title;
        this.icon = icon;
        this.content = content;
        this.callback = callback;
    }

    public static ShareRequest createWebShare(String url, String title, String icon, String content,
                                              ShareCallback callback) {
        // A web share has no image path.
        return new ShareRequest(url, null, title, icon, content, callback);
    }

    public static ShareRequest createImageShare(String pic, String title, String icon, String content,
                                                ShareCallback callback) {
        // An image share has no url; pic is the path of the image.
        return new ShareRequest(null, pic, title, icon, content, callback);
    }

    /** Fresh params for one send: ShareManager rewrites their file paths and channel. */
    public ShareParams toParams() {
        // Every call makes new params, so rewriting one send's params leaves this request
        // unchanged.
        return new ShareParams(title, content, url, icon, imagePath, callback);
    }
}
