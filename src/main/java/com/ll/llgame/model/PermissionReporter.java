/*
 * Writes one log line per requested permission, marked granted when it appears among the granted
 * names and denied otherwise.
 */
package com.ll.llgame.model;

import com.xxlib.utils.log.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Logs each asked-for permission with the user's answer.
 */
public class PermissionReporter {

    private static final String TAG = "PermissionReporter";

    public static void report(List<String> requested, String[] granted) {
        // A null granted array becomes an empty list, so every request is then logged as denied.
        List<String> grantedList = granted == null ? Collections.emptyList() : Arrays.asList(granted);
        for (String permission : requested) {
            Logger.i(TAG, permission + (grantedList.contains(permission) ? " granted" : " denied"));
        }
    }
}
