package com.ll.llgame.module.reservation.data;

import com.xxlib.utils.prefs.PrefsUtils;

/**
 * How many reservation reminders the user has not read yet, kept across starts.
 */
public class ReservationRemindStore {

    private static final String KEY_UNREAD_COUNT = "KEY_RESERVATION_REMIND_UNREAD_COUNT";

    public static int getUnreadCount() {
        return (int) PrefsUtils.getLong(KEY_UNREAD_COUNT);
    }

    public static void saveUnreadCount(int count) {
        PrefsUtils.putLong(KEY_UNREAD_COUNT, Math.max(count, 0));
    }
}
