package com.ll.llgame.module.reservation.data;

import com.xxlib.utils.prefs.PrefsUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The reservation state kept on the device: which games the user reserved.
 */
public class ReservationRemindStore {

    private static final String KEY_RESERVED_IDS = "KEY_RESERVED_GAME_IDS";

    private static final ReservationRemindStore INSTANCE = new ReservationRemindStore();

    public static ReservationRemindStore getInstance() {
        return INSTANCE;
    }

    /** Remembers that the game with this id is reserved. */
    public synchronized void markReserved(long id) {
        Set<String> ids = reservedIds();
        ids.add(String.valueOf(id));
        PrefsUtils.putString(KEY_RESERVED_IDS, String.join(",", ids));
    }

    public synchronized boolean isReserved(long id) {
        return reservedIds().contains(String.valueOf(id));
    }

    private static Set<String> reservedIds() {
        Set<String> ids = new LinkedHashSet<>();
        String saved = PrefsUtils.getString(KEY_RESERVED_IDS, "");
        if (!saved.isEmpty()) {
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        return ids;
    }
}
