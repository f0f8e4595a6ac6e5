/*
 * The bar inflates its layout into itself, and callers drive it as the list scrolls: they set the
 * background alpha and show or hide the round avatar. While attached it is registered on the
 * default EventBus. Each UpdateCheckEvent, and one check on every attach, sets the settings dot
 * from UpdateManager.hasNewVersion(). The settings button opens the settings page through
 * Navigator.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.user.UpdateManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.veltevio.basic_lib.widget.CommonImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mine tab's top bar over the header: its background fades in as the list scrolls up, and the
 * user's avatar shows in it once the header's avatar has scrolled away. Its settings button carries a
 * mark while the last update check found a newer version.
 */
public class MineTopBar extends FrameLayout {

    private final View background;
    private final CommonImageView userView;
    private final View settingDot;

    public MineTopBar(Context context) {
        this(context, null);
    }

    public MineTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_mine_top_bar, this, true);
        background = findViewById(R.id.mine_top_bar_bg);
        userView = findViewById(R.id.mine_top_bar_user);
        userView.setOval(true);
        // Starts fully transparent, so the bar shows no background until a caller raises the
        // alpha.
        background.setAlpha(0);
        settingDot = findViewById(R.id.mine_top_bar_setting_dot);
        findViewById(R.id.mine_top_bar_setting).setOnClickListener(v -> Navigator.jumpToSetting(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheckEvent(CommonEvents.UpdateCheckEvent event) {
        settingDot.setVisibility(UpdateManager.hasNewVersion() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus refuses to register the same subscriber twice, and a view can be attached
        // again, so registration is skipped when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The event argument is never read, so null works here; this syncs the dot with the latest
        // result without waiting for the next event.
        onUpdateCheckEvent(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** 0 transparent, 1 opaque; larger values count as 1. */
    public void setBackgroundAlpha(float alpha) {
        // Clamped only from above: 1.4 becomes 1, and 0.5 stays 0.5.
        background.setAlpha(Math.min(alpha, 1f));
    }

    public float getBackgroundAlpha() {
        return background.getAlpha();
    }

    public boolean isUserViewShown() {
        return userView.getVisibility() == View.VISIBLE;
    }

    public void showUserView() {
        // The avatar URL is read fresh from UserInfoManager each time the view is shown, with a
        // default header drawable passed alongside.
        userView.setImage(UserInfoManager.getUserInfo().getHeadImgUrl(), R.drawable.icon_default_user_header);
        userView.setVisibility(View.VISIBLE);
    }

    public void hideUserView() {
        userView.setVisibility(View.GONE);
    }
}
