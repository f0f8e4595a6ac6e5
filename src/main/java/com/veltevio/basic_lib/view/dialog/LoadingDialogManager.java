/*
 * Shows and hides one loading dialog on the screen that is on top, from any thread, by posting
 * each call to the main looper. show remembers the screen it used, so dismiss hides the dialog on
 * that screen even if another screen has come on top since.
 */
package com.veltevio.basic_lib.view.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.BaseActivity;

/**
 * Shows the loading dialog of the screen on top, from any thread.
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BaseActivity shown;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posted calls run in order, so a show followed by a dismiss from one thread never swap. A top
     * screen that is not a BaseActivity shows nothing and leaves the remembered screen as it was.
     */
    public void show(String msg) {
        mainHandler.post(() -> {
            Activity top = ActivityStack.getCurrentActivity();
            if (top instanceof BaseActivity) {
                shown = (BaseActivity) top;
                shown.showLoading(false, msg, null);
            }
        });
    }

    public void dismiss() {
        mainHandler.post(() -> {
            if (shown != null) {
                shown.hideLoading();
                shown = null;
            }
        });
    }
}
