package com.ll.llgame.module.reservation.data;

import com.xxlib.utils.prefs.PrefsUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The reservation state kept on the device across starts: which games the user reserved, and how
 * many reservation reminders the user has not read yet.
 */
public class ReservationRemindStore {

    private static final String KEY_RESERVED_IDS = "KEY_RESERVED_GAME_IDS";
    private static final String KEY_UNREAD_COUNT = "KEY_RESERVATION_REMIND_UNREAD_COUNT";

    private static final ReservationRemindStore INSTANCE = new ReservationRemindStore();

    public static ReservationRemindStore getInstance() {
        return INSTANCE;
    }

    public static int getUnreadCount() {
        // The count is stored as a long and narrowed to int on read.
        return (int) PrefsUtils.getLong(KEY_UNREAD_COUNT);
    }

    public static void saveUnreadCount(int count) {
        // Negative counts are stored as 0, so -3 saves 0.
        PrefsUtils.putLong(KEY_UNREAD_COUNT, Math.max(count, 0));
    }

    /** Remembers that the game with this id is reserved. */
    public synchronized void markReserved(long id) {
        Set<String> ids = reservedIds();
        ids.add(String.valueOf(id));
        // Ids are kept as one comma-joined string in first-marked order. The set drops repeats, so
        // marking 12, 34 and then 12 again stores "12,34".
        PrefsUtils.putString(KEY_RESERVED_IDS, String.join(",", ids));
    }

    public synchronized boolean isReserved(long id) {
        return reservedIds().contains(String.valueOf(id));
    }

    private static Set<String> reservedIds() {
        Set<String> ids = new LinkedHashSet<>();
        String saved = PrefsUtils.getString(KEY_RESERVED_IDS, "");
        // Splitting "" would yield one empty id, so an empty value gives an empty set.
        if (!saved.isEmpty()) {
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        return ids;
    }
}
