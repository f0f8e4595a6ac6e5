package com.ll.llgame.view.widget.video;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.d_2;
import cn.jzvd.e_2;
import cn.jzvd.f;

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
public class VideoView extends f {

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
    public void a(Context context) {
        super.a(context);
        e_2.setVideoImageDisplayType(2);

        startLayout = findViewById(R.id.start_layout);

        operationView = findViewById(R.id.video_view_operation);
        // Clicking the operation icon runs x's click handling, so both controls act alike.
        operationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                x.performClick();
            }
        });

        rootLayout = findViewById(R.id.layout_video_view_root);

        // 注册 EventBus 事件
        EventBus.getDefault().register(this);
    }

    public void setRootRound(int radius) {
        rootLayout.setRadius(radius);
    }

    @Override
    public void q() {
        super.q();
        if (stateListener != null) {
            stateListener.onReset();
        }
    }

    @Override
    public void a(String url, String title, int screen) {
        super.a(url, title, screen);

        // Any n other than 0, 1 or 2 leaves the icon as the superclass set it.
        if (n == 1) {
            z.setImageResource(R.drawable.icon_video_zoom_out);
        } else if (n == 0 || n == 2){
            z.setImageResource(R.drawable.icon_video_zoom_in);
        }
    }

    /**
     * 进度变化
     */
    @Override
    public void a(int progress, int secProgress, int currentTime, int totalTime, int totalTimeDuration, int currentDuration, int currentPosition) {
        super.a(progress, secProgress, currentTime, totalTime, totalTimeDuration, currentDuration,currentPosition);
        if (af_3 != null) {
            af_3.setVisibility(GONE);
        }
    }

    /**
     * 调整状态图标
     *
     */
    @Override
    public void U() {
        super.U();
        if (x == null) {
            return;
        }
        x.setImageResource(R.drawable.icon_video_big_play);
        // For m values not listed, x keeps whatever visibility the superclass gave it.
        if (m == 5) {
            x.setVisibility(VISIBLE);
            an.setVisibility(GONE);
        } else if (m == 8) {
            x.setVisibility(GONE);
            an.setVisibility(GONE);
        } else if (m == 7) {
            x.setVisibility(VISIBLE);
            an.setVisibility(VISIBLE);
        } else {
            an.setVisibility(GONE);
        }

    }

    /**
     * 隐藏控制栏
     */
    @Override
    public void X() {
        // For m of 0, 8 or 7 the controls stay visible. Otherwise hiding is posted, so it runs
        // after the current message.
        if(m == 0
                || m == 8
                || m == 7){
            return;
        }
        post(this::hideControls);
    }

    private void hideControls() {
        E.setVisibility(GONE);
        D.setVisibility(INVISIBLE);
        x.setVisibility(INVISIBLE);

        if (ap != null) {
            ap.dismiss();
        }
    }


    /**
     * Any Throwable from b() is printed and swallowed, so the caller goes on.
     */
    public void resetSafely() {
        try {
            b();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, network events stop arriving until a(Context) registers again.
     */
    public void stopAndUnregister() {
        d_2.b(getContext(), null);
        // 取消注册 EventBus 事件
        EventBus.getDefault().unregister(this);
    }

    private void showStartLayout() {
        stopAndUnregister();
        if (startLayout != null) {
            startLayout.setVisibility(VISIBLE);
            x.setVisibility(VISIBLE);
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
        // Only event state 3 while m is 5 retries playback.
        if (event.state == 3 && m == 5) {
            C();
        }
    }

    /**
     * 点击播放按钮
     */
    @Override
    public void C() {
        // If the network is down, a toast shows and no dialog opens. The dialogShowing flag keeps
        // repeated calls, such as repeated network events, from stacking dialogs.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
        ToastUtils.show(R.string.gp_game_no_net);
            return;
        }
        if (g || dialogShowing) {
            return;
        }
        resetSafely();
        CommonDialog dialog = new CommonDialog();
        // Not cancelable, so only the two buttons close it. Both clear dialogShowing; any other
        // path would block later prompts.
        dialog.setCancelable(false);
        dialog.setMessage(getContext().getString(R.string.moblie_tis));
        dialog.setNegativeText( getContext().getString(R.string.cancel_video));
        dialog.setPositiveText( getContext().getString(R.string.resume_video));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog2, Context context) {
                // When m is not 6, q() runs, which also fires stateListener.onReset().
                if (VideoView.this.m == 6) {
                    e_2.a();
                } else {
                    VideoView.this.q();
                }
                VideoView.this.dialogShowing = false;
                dialog2.dismiss();
                // 标记已提示过
                e_2.g = true;
            }

            @Override
            public void onCancel(Dialog dialog2, Context context) {
                // Cancelling also unregisters from EventBus, so network changes stop retrying
                // playback.
                VideoView.this.showStartLayout();
                VideoView.this.dialogShowing = false;
                dialog2.dismiss();
            }
        });
        // Set before showing, so a nested call during show already sees it.
        dialogShowing = true;
        DialogHelper.show(getContext(), dialog);
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void f() {
        super.f();
        if (startLayout != null) {
            startLayout.setVisibility(GONE);
        }
    }

    /**
     * 播放中
     */
    @Override
    public void j() {
        super.j();

        if (startLayout != null) {
            startLayout.setVisibility(GONE);
        }

        if (operationView != null) {
            operationView.setImageResource(R.drawable.icon_video_pause);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void k() {
        super.k();

        if (startLayout != null) {
            startLayout.setVisibility(GONE);
        }

        if (operationView != null) {
            operationView.setImageResource(R.drawable.icon_video_play);
        }
    }

    @Override
    public void l() {
        super.l();
    }

    /**
     * 初始状态
     */
    @Override
    public void m() {
        super.m();

        if (startLayout != null) {
            startLayout.setVisibility(VISIBLE);
            x.setVisibility(VISIBLE);
        }

        if (operationView != null) {
            operationView.setImageResource(R.drawable.icon_video_play);
        }
    }

    /**
     * Empty override, so none of the superclass's handling of this call runs.
     */
    @Override
    public void b(int percent) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_view;
    }


}
