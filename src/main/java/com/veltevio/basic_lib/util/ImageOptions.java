package com.veltevio.basic_lib.util;

import com.ll.llgame.R;

/**
 * How an image is shown while it loads and when it fails: a placeholder drawable for both.
 */
public class ImageOptions {

    /**
     * One drawable resource stands for both the loading state and the failed state in
     * CommonImageView.setImage.
     */
    private final int placeholderRes;

    public ImageOptions(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /** A plain grey placeholder. */
    public static ImageOptions getDefault() {
        // A new instance on every call; an options object holds only the resource id.
        return new ImageOptions(R.drawable.ui_core_image_placeholder);
    }

    /** A grey placeholder with the rounded corners of a game icon. */
    public static ImageOptions getGameIconOptions() {
        return new ImageOptions(R.drawable.ui_core_icon_placeholder);
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }
}
