package com.ll.llgame.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's live activities, oldest first. The Application registers {@link #register} in
 * onCreate; each activity is added when created and removed when destroyed.
 */
public class ActivityStack {

    /**
     * The list is not synchronized. Lifecycle callbacks run on the main thread, so read it there
     * too.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static boolean registered;

    /** Starts tracking the activities of this application. */
    public static void register(Application application) {
        // Each registration adds its own callbacks, so a second call would add every activity
        // twice. Run this once, from the Application's onCreate.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        registered = true;
    }

    /** Whether activities are being tracked, i.e. {@link #register} has run. */
    public static boolean isAvailable() {
        return registered;
    }

    /** The live activities, oldest first (read-only). */
    public static List<Activity> getActivities() {
        // This is a live view, not a copy. It changes as activities are created or destroyed, so
        // copy it before iterating if that can happen meanwhile.
        return Collections.unmodifiableList(activities);
    }

    /** The most recently created live activity, or null when there is none. */
    public static Activity getCurrentActivity() {
        // This is the most recently created activity, not the one in front. An older activity
        // brought back to the front is not moved to the end.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
