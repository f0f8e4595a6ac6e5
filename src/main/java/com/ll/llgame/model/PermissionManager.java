package com.ll.llgame.model;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.xxlib.utils.AppContext;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tells which runtime permissions the app lacks, and logs what the user answered per page.
 */
public class PermissionManager {

    private static final String TAG = "PermissionManager";

    /** The permissions among {@code permissions} that are not granted yet. */
    public static List<String> getDeniedPermissions(String... permissions) {
        // Keeps the order of the input. No permissions give an empty list, and a permission passed
        // twice appears twice if denied.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Checked against the application context from AppContext, not an Activity.
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Logs the outcome of a request made on {@code page}: the permissions that were asked for and
     * those the user granted.
     */
    public static void reportPageResult(String page, List<String> requested, String[] granted) {
        // A null granted array is logged as "[]".
        Logger.i(TAG, page + " requested " + requested + ", granted "
                + (granted == null ? "[]" : Arrays.toString(granted)));
    }
}
