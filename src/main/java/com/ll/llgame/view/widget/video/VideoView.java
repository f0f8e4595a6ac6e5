/*
 * Customises a Jzvd-based player with its own layout, icons and a start overlay, and keeps the
 * bottom progress bar hidden. The onState overrides keep startButton, the overlay and a separate
 * operation icon in step with the player state. init registers the view on the default EventBus
 * and stopAndUnregister undoes that, so the two calls go in pairs. A network change event while
 * playing leads to showWifiDialog, which resets playback and asks the user before resuming;
 * dialogShowing stops a second dialog from stacking. An optional VideoStateListener is notified
 * each time startVideo runs.
 */
package com.ll.llgame.view.widget.video;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.roundlayout.RCRelativeLayout;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.NetworkUtils;
import com.xxlib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义视频播放器
 */
public class VideoView extends JzvdStd {

    /**
     *
     * 视频状态回调接口
     */
    public interface  VideoStateListener {
        void onReset();
    }
    /**
     * 起始播放界面布局
     */
    private FrameLayout startLayout;
    /**
     * 播放控制按钮，在播放与暂停图标间切换
     */
    private ImageView operationView;
    private  VideoStateListener stateListener;
    private RCRelativeLayout rootLayout;

    /**
     * Set while the mobile-network dialog is open and cleared by either button, so repeated calls
     * to showWifiDialog do not stack dialogs.
     */
    private Boolean dialogShowing = false;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 初始化
     *
     * @param context
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // A static setting, so it applies to every Jzvd player in the process, not only this one.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);

        startLayout = findViewById(R.id.start_layout);

        operationView = findViewById(R.id.video_view_operation);
        // Clicking the operation icon runs startButton's click handling, so both controls act alike.
        operationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.performClick();
            }
        });

        rootLayout = findViewById(R.id.layout_video_view_root);

        // 注册 EventBus 事件
        EventBus.getDefault().register(this);
    }

    public void setRootRound(int radius) {
        // rootLayout is assigned in init, so this must be called after init has run.
        rootLayout.setRadius(radius);
    }

    @Override
    public void startVideo() {
        // The listener fires after the superclass starts playback, on every start, including the
        // one from the dialog's confirm button.
        super.startVideo();
        if (stateListener != null) {
            stateListener.onReset();
        }
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);

        // Any other screen leaves the icon as the superclass set it.
        if (this.screen == SCREEN_FULLSCREEN) {
            fullscreenButton.setImageResource(R.drawable.icon_video_zoom_out);
        } else if (this.screen == SCREEN_NORMAL || this.screen == SCREEN_TINY){
            fullscreenButton.setImageResource(R.drawable.icon_video_zoom_in);
        }
    }

    /**
     * 进度变化
     */
    @Override
    public void setAllControlsVisiblity(int progress, int secProgress, int currentTime, int totalTime, int totalTimeDuration, int currentDuration, int currentPosition) {
        super.setAllControlsVisiblity(progress, secProgress, currentTime, totalTime, totalTimeDuration, currentDuration,currentPosition);
        // Re-applied after every progress update, so the thin bottom bar stays hidden whatever
        // visibility the superclass gave it.
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(GONE);
        }
    }

    /**
     * 调整状态图标
     *
     */
    @Override
    public void updateStartImage() {
        super.updateStartImage();
        if (startButton == null) {
            return;
        }
        // The big play icon is set for every state before visibility is decided; on completion,
        // for example, both the play button and the replay text are shown.
        startButton.setImageResource(R.drawable.icon_video_big_play);
        // For states not listed, startButton keeps whatever visibility the superclass gave it.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(VISIBLE);
        } else {
            replayTextView.setVisibility(GONE);
        }

    }

    /**
     * 隐藏控制栏
     */
    @Override
    public void dissmissControlView() {
        // For a normal, error or completed state the controls stay visible. Otherwise hiding is posted, so it runs
        // after the current message.
        if(state == STATE_NORMAL
                || state == STATE_ERROR
                || state == STATE_AUTO_COMPLETE){
            return;
        }
        post(this::hideControls);
    }

    /**
     * The bottom bar is GONE while the top bar and start button are INVISIBLE, so those two keep
     * their layout space; any open clarity popup is closed too.
     */
    private void hideControls() {
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);

        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
    }


    /**
     * Any Throwable from reset() is printed and swallowed, so the caller goes on.
     */
    public void resetSafely() {
        try {
            reset();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, network events stop arriving until init(Context) registers again.
     */
    public void stopAndUnregister() {
        JZUtils.clearSavedProgress(getContext(), null);
        // 取消注册 EventBus 事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * The decline path: it unregisters, so later network events are ignored, and shows the overlay
     * again; startButton is only touched when startLayout exists.
     */
    private void showStartLayout() {
        stopAndUnregister();
        if (startLayout != null) {
            startLayout.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
        }
    }

    public void setVideoStateCallback(VideoStateListener listener) {
        stateListener = listener;
    }

    /**
     * 网络状态变化时重新检查是否播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonEvents.NetworkChangeEvent event) {
        if (event == null) {
            return;
        }
        // Only network type 3 while playing retries playback.
        if (event.networkType == 3 && state == STATE_PLAYING) {
            showWifiDialog();
        }
    }

    /**
     * 点击播放按钮
     */
    @Override
    public void showWifiDialog() {
        // With no network, the user only sees a toast: no reset happens and no dialog opens.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
        ToastUtils.show(R.string.gp_game_no_net);
            return;
        }
        // WIFI_TIP_DIALOG_SHOWED is a static Jzvd flag, so once any player's dialog is confirmed,
        // no player shows it again until the flag is cleared.
        if (WIFI_TIP_DIALOG_SHOWED || dialogShowing) {
            return;
        }
        // The reset runs before the dialog opens, through resetSafely, so a failure there does not
        // stop the dialog from showing.
        resetSafely();
        CommonDialog dialog = new CommonDialog();
        // The dialog cannot be cancelled, so one of its two buttons always runs and clears
        // dialogShowing.
        dialog.setCancelable(false);
        dialog.setContent(getContext().getString(R.string.moblie_tis));
        dialog.setNegativeText( getContext().getString(R.string.cancel_video));
        dialog.setPositiveText( getContext().getString(R.string.resume_video));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog2, Context context) {
                // When not paused, startVideo() runs, which also fires stateListener.onReset().
                if (VideoView.this.state == STATE_PAUSE) {
                    Jzvd.goOnPlayOnResume();
                } else {
                    VideoView.this.startVideo();
                }
                VideoView.this.dialogShowing = false;
                dialog2.dismiss();
                // 标记已提示过
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
            }

            @Override
            public void onCancel(Dialog dialog2, Context context) {
                // Declining shows the start overlay and stops listening for network events.
                VideoView.this.showStartLayout();
                VideoView.this.dialogShowing = false;
                dialog2.dismiss();
            }
        });
        // Set before the dialog is shown, so a second call arriving meanwhile returns early.
        dialogShowing = true;
        DialogHelper.show(getContext(), dialog);
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The overlay is hidden once preparing starts, and it stays hidden through playing and
        // pause.
        if (startLayout != null) {
            startLayout.setVisibility(GONE);
        }
    }

    /**
     * 播放中
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

        if (startLayout != null) {
            startLayout.setVisibility(GONE);
        }

        if (operationView != null) {
            // The operation icon shows pause while playing, and play in the pause and normal
            // states.
            operationView.setImageResource(R.drawable.icon_video_pause);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void onStatePause() {
        super.onStatePause();

        if (startLayout != null) {
            startLayout.setVisibility(GONE);
        }

        if (operationView != null) {
            operationView.setImageResource(R.drawable.icon_video_play);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    /**
     * 初始状态
     */
    @Override
    public void onStateNormal() {
        super.onStateNormal();

        // Back in the normal state the overlay and start button return; startButton is only
        // touched when startLayout exists.
        if (startLayout != null) {
            startLayout.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
        }

        if (operationView != null) {
            operationView.setImageResource(R.drawable.icon_video_play);
        }
    }

    @Override
    public void setBufferProgress(int percent) {
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that init's findViewById calls search, so every id used there must
        // exist in it.
        return R.layout.video_view;
    }


}
