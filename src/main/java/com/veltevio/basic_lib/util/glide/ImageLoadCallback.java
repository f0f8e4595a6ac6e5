package com.veltevio.basic_lib.util.glide;

import android.graphics.Bitmap;

/**
 * Receives a loaded image on the main thread.
 */
public interface ImageLoadCallback {

    /**
     * @param bitmap the image, or null when it could not be loaded
     */
    void onLoadComplete(Bitmap bitmap);
}
