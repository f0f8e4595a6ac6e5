/*
 * Plays one video at full screen width. onCreate inflates the layout, binds the views with
 * ButterKnife, reads the video URL, thumbnail URL and title from the launching Intent, then sizes
 * and starts the player and loads its poster image asynchronously. The Jzvd player gets the first
 * chance to handle back presses. Playback is reset on pause, and the player is stopped and the
 * views unbound on destroy.
 */
package com.ll.llgame.module.main.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.veltevio.basic_lib.util.glide.ImageLoadCallback;
import com.veltevio.basic_lib.util.glide.ImageLoader;
import com.ll.llgame.R;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.video.VideoView;
import com.xxlib.utils.DensityUtils;

/**
 * 视频播放页面
 */

public class ImportantVideoActivity extends BaseActivity {
    /**
     * Set once when the class is loaded and shared by all instances, so a later change in screen
     * width is not picked up here.
     */
    private static final int screenWidth = DensityUtils.getScreenWidth();
    private String videoUrl;
    private String thumbUrl;
    private String videoTitle;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.iv_close)
    ImageView mClose;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_video);
        unbinder = ButterKnife.bind(this);
        // This must run before initViews, which hands these fields to the player; a missing extra
        // leaves its field null.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("INTENT_KEY_OF_VIDEO_URL")) {
                videoUrl = intent.getStringExtra("INTENT_KEY_OF_VIDEO_URL");
            }
            if (intent.hasExtra("INTENT_KEY_OF_THUMB_URL")) {
                thumbUrl = intent.getStringExtra("INTENT_KEY_OF_THUMB_URL");
            }
            if (intent.hasExtra("INTENT_KEY_OF_VIDEO_TITLE")) {
                videoTitle = intent.getStringExtra("INTENT_KEY_OF_VIDEO_TITLE");
            }
        }
    }

    private void initViews() {
        // 宽度为屏幕宽度，高度按 16:9 计算
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(screenWidth, screenWidth * 9 / 16);
        // Anchoring both top and bottom to the parent centres the view vertically. For example, a
        // width of 1080 gives a height of 1080*9/16 = 607, because integer division drops the .5.
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mVideoView.setLayoutParams(params);
        mVideoView.setUp(videoUrl, videoTitle, Jzvd.SCREEN_NORMAL);
        mVideoView.startVideo();
        ImageLoader.getInstance().loadBitmap(thumbUrl, new ImageLoadCallback() {
            @Override
            public void onLoadComplete(Bitmap bmp) {
                // The bitmap may arrive after onDestroy has unbound the views, which nulls
                // mVideoView.
                if (mVideoView == null) {
                    return;
                }
                mVideoView.posterImageView.setImageBitmap(bmp);
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through onBackPressed rather than finish so the player can consume the
                // press first.
                onBackPressed();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The zoom animations replace the default exit transition, so the call has to come right
        // after super.finish().
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopAndUnregister();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // When this returns true, the player has handled the back press itself and the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets playback whenever the activity leaves the foreground.
        if (mVideoView != null) mVideoView.resetSafely();
    }

}
