package com.ll.llgame.service;

import android.app.NotificationManager;
import android.content.Context;

import com.xxlib.utils.AppContext;

/**
 * The notifications of game downloads.
 */
public class DownloadNotifyManager {

    private static final DownloadNotifyManager INSTANCE = new DownloadNotifyManager();

    public static DownloadNotifyManager getInstance() {
        return INSTANCE;
    }

    /** Removes every notification the app shows, e.g. on exit. */
    public void cancelAllNotifications() {
        // Uses the application context, so this works with no live activity.
        NotificationManager manager = (NotificationManager) AppContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and then there is nothing to cancel.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
