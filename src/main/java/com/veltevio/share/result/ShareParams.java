/*
 * Holds one share's values as they pass between ShareRequest, ShareManager and ShareHandler. The
 * title, text, link and callback are fixed when the object is made, while the icon and image paths
 * and the platform can be set later.
 */
package com.veltevio.share.result;

/**
 * What one share sends: the text and link, the icon and image files, the channel and who hears
 * the result.
 */
public class ShareParams {

    private final String title;
    private final String content;
    private final String url;
    private final ShareCallback callback;
    private String iconPath;
    private String imagePath;
    /**
     * The channel the share goes to; it is 0 until setPlatform is called, and ShareHandler copies
     * it into the result.
     */
    private int platform;

    public ShareParams(String title, String content, String url, String iconPath, String imagePath,
                       ShareCallback callback) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.iconPath = iconPath;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public ShareCallback getCallback() {
        return callback;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        // A null or empty image path makes ShareHandler send plain text instead of an image.
        this.imagePath = imagePath;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
