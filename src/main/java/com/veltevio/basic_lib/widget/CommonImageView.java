package com.veltevio.basic_lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.veltevio.basic_lib.util.ImageOptions;
import com.veltevio.basic_lib.util.glide.ImageLoadCallback;

/**
 * An ImageView that loads its image from a URL or file path through Glide, and can be clipped to
 * rounded corners or an oval (the clip also applies to bitmaps the caller sets).
 */
public class CommonImageView extends ImageView {

    private float cornerRadius;
    private boolean oval;

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image at {@code url} (a URL or a file path). */
    public void setImage(String url) {
        // Glide.with(this) ties the load to the view's host, and a newer load into this view
        // replaces an earlier one.
        Glide.with(this).load(url).into(this);
    }

    /** Shows the image at {@code url}; {@code placeholderRes} shows while it loads and if it fails. */
    public void setImage(String url, int placeholderRes) {
        // The same drawable serves as both the placeholder and the error image.
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes).into(this);
    }

    public void setImage(String url, ImageOptions options) {
        setImage(url, options.getPlaceholderRes());
    }

    /**
     * Loads the image at {@code url} and hands it to {@code callback} (null when it fails), which
     * decides what to show. A newer load on this view replaces a pending one.
     */
    public void loadImage(String url, ImageLoadCallback callback) {
        // Without override(SIZE_ORIGINAL) the view target would wait for the view to be measured
        // and scale to it; here the source is decoded at its own size.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .override(Target.SIZE_ORIGINAL)
                .into(new CallbackTarget(this, callback));
    }

    /** Like {@link #loadImage(String, ImageLoadCallback)}, showing the placeholder of {@code options} meanwhile. */
    public void loadImage(String url, ImageOptions options, ImageLoadCallback callback) {
        // Set first, so the placeholder shows until the callback chooses what to show instead.
        setImageResource(options.getPlaceholderRes());
        loadImage(url, callback);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        updateClip();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        updateClip();
    }

    private void updateClip() {
        if (oval || cornerRadius > 0) {
            // The provider reads oval, cornerRadius and the view size each time the outline is
            // built, so later size changes are followed.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Oval takes precedence over any corner radius.
                    if (oval) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    } else {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                    }
                }
            });
            setClipToOutline(true);
        } else {
            // A radius of 0 or less with no oval restores the platform default outline and stops
            // clipping.
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
        // Without this the new shape would wait for the next size change.
        invalidateOutline();
    }

    /** Hands a loaded bitmap to the caller's callback. */
    private static class CallbackTarget extends CustomViewTarget<CommonImageView, Bitmap> {

        private final ImageLoadCallback callback;
        private Bitmap delivered;

        CallbackTarget(CommonImageView view, ImageLoadCallback callback) {
            super(view);
            this.callback = callback;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Kept so that a later clear can tell whether the view still shows this bitmap.
            delivered = resource;
            callback.onLoadComplete(resource);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // On failure the view keeps whatever it shows, such as the placeholder, unless the
            // callback changes it.
            callback.onLoadComplete(null);
        }

        @Override
        protected void onResourceCleared(Drawable placeholder) {
            // Glide may reuse the bitmap now, so the view must stop drawing it.
            Drawable shown = view.getDrawable();
            // The view is emptied only if it still shows this exact bitmap; a drawable the
            // callback set some other way is left alone.
            if (delivered != null && shown instanceof BitmapDrawable
                    && ((BitmapDrawable) shown).getBitmap() == delivered) {
                view.setImageDrawable(null);
            }
            delivered = null;
        }
    }
}
