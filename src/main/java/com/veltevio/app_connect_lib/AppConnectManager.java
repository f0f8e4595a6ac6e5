package com.veltevio.app_connect_lib;

import android.content.Context;
import android.content.Intent;

import com.xxlib.utils.AppContext;

/**
 * Launches another app of the family with an {@link AppConnectRequest}.
 */
public class AppConnectManager {

    public static final String EXTRA_CHANNEL_ID = "app_connect_channel_id";
    public static final String EXTRA_BANNER_ID = "app_connect_banner_id";
    public static final String EXTRA_TYPE = "app_connect_type";

    /** Told whether the app was launched. */
    public interface LaunchListener {
        void onLaunch(boolean launched);
    }

    private static final AppConnectManager INSTANCE = new AppConnectManager();

    /**
     * Shared by every launch through the single instance, so set it before calling launch.
     */
    private AppConnectTypes.AppType appType;

    public static AppConnectManager getInstance() {
        return INSTANCE;
    }

    /** The app the next launch starts; null for none. */
    public void setAppType(AppConnectTypes.AppType appType) {
        this.appType = appType;
    }

    /**
     * Starts the app set by {@link #setAppType} with the request's values as extras. Nothing is
     * launched when the request is disabled, no app is set or it is not installed.
     */
    public void launch(AppConnectRequest request, LaunchListener listener) {
        boolean launched = false;
        Context context = AppContext.getContext();
        // A disabled request or an unset app type still ends with the listener told false.
        if (request.isEnabled() && appType != null) {
            // Returns null when the package is not installed or has no launcher activity, and
            // nothing is started then.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appType.getPackageName());
            if (intent != null) {
                // Required when an activity is started from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_CHANNEL_ID, request.getChannelId());
                intent.putExtra(EXTRA_BANNER_ID, request.getBannerId());
                intent.putExtra(EXTRA_TYPE, request.getType());
                context.startActivity(intent);
                launched = true;
            }
        }
        // The listener may be null; otherwise it is called exactly once, synchronously, whatever
        // happened.
        if (listener != null) {
            listener.onLaunch(launched);
        }
    }
}
