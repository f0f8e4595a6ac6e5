package com.xxlib.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks, and asking the user for permissions. The system dialog's answer
 * comes back to a hidden fragment added to the activity, which hands it to the callback and
 * removes itself.
 */
public class PermissionUtils {

    /**
     * Tags every request fragment the same way.
     */
    private static final String FRAGMENT_TAG = "permission_request";
    private static final int REQUEST_CODE = 4321;

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The activity must be a FragmentActivity or the cast throws. commitNow attaches the fragment
     * at once, not on a later pass of the main loop.
     */
    public static void request(Activity activity, PermissionRequestData data, PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        // Set before the add so that onCreate finds them. They are plain fields, so a fragment the
        // system re-creates sees null here.
        fragment.permissions = data.getRequestPermission();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitNow();
    }

    /** Asks once it is created, answers once, then goes away. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Answers to other codes are not this request's and are ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching result, as when the request is interrupted and
                // grantResults comes back short or empty, counts as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            // The removal is queued before the callback runs. commitAllowingStateLoss lets it go
            // through after the activity has saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Granted is null rather than empty when nothing was granted, as PermissionCallback
            // states. Denied is never null.
            callback.onResult(granted.isEmpty() ? null : granted.toArray(new String[0]),
                    denied.toArray(new String[0]));
        }
    }
}
