package com.veltevio.basic_lib.util.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xxlib.utils.AppContext;

/**
 * Loads images as bitmaps through Glide, for callers that have no view to show them in.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads {@code url} at its original size; the callback gets the bitmap, or null when the load
     * fails. Call on the main thread.
     */
    public void loadBitmap(String url, final ImageLoadCallback callback) {
        // The load uses the context from AppContext rather than a view, so it does not follow a
        // view's lifecycle. CustomTarget's no-argument form asks for the original size.
        Glide.with(AppContext.getContext())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onLoadComplete(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failure arrives as null, so every callback must handle a null bitmap.
                        callback.onLoadComplete(null);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // The caller owns what it did with the bitmap; the app-wide loader is not
                        // cleared while the app runs.
                    }
                });
    }
}
