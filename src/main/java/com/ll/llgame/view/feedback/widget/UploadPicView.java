package com.ll.llgame.view.feedback.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ll.llgame.R;

/**
 * One picture chosen for upload, shown small, with a close button on its corner.
 */
public class UploadPicView extends FrameLayout {

    /** The longest side the picture is decoded to, in pixels; it is shown at about 83dp. */
    private static final int MAX_DECODE_SIZE = 300;

    private final ImageView mImage;
    private final ImageView mClose;
    private String mPath;

    public UploadPicView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_upload_pic, this, true);
        mImage = findViewById(R.id.upload_pic_image);
        mClose = findViewById(R.id.upload_pic_close);
    }

    /** The close button's click reaches {@code listener} with this view as the clicked view. */
    public void setCloseListener(final OnClickListener listener) {
        mClose.setOnClickListener(v -> listener.onClick(UploadPicView.this));
    }

    /** Shows the picture stored at the local {@code path}. */
    public void setUploadImgUrl(String path) {
        mPath = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size. An unreadable file leaves it at -1, so the sample stays 1 and the
        // decode below returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves while half the size still reaches 300. Example: 1200x900 stops at sample 4,
        // giving 300x225. The longest side ends below 600.
        while (options.outWidth / (sample * 2) >= MAX_DECODE_SIZE
                || options.outHeight / (sample * 2) >= MAX_DECODE_SIZE) {
            sample *= 2;
        }
        // Fresh options turn bounds-only decoding back off.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode keeps whatever picture was shown before.
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
        }
    }

    public String getUploadImgUrl() {
        return mPath;
    }
}
