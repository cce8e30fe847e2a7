/*
 * Tracks live activities in one static list through lifecycle callbacks on the Application. Create
 * and resume move an activity to the end, and destroy removes it, so the end is the last one
 * created or resumed. The list methods and the destroy callback all lock ActivityStack.class, so
 * reads never see a half-done move.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application's live activities in start order; the top one is the last resumed or
 * created that is not yet destroyed.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();
    private static Application registeredOn;

    public static synchronized void init(Application application) {
        // Repeat calls with the same Application return early, so the callbacks are registered
        // once per Application.
        if (registeredOn == application) {
            return;
        }
        registeredOn = application;
        // A different Application starts from an empty list.
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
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
                // The callback is an anonymous class, so it locks ActivityStack.class by hand to
                // match the static synchronized methods.
                synchronized (ActivityStack.class) {
                    activities.remove(activity);
                }
            }
        });
    }

    private static synchronized void moveToTop(Activity activity) {
        // Remove-then-add keeps each activity once: [A, B] with A resumed becomes [B, A].
        activities.remove(activity);
        activities.add(activity);
    }

    /** The top activity, or null when there is none. */
    public static synchronized Activity getTopActivity() {
        // Pause and stop don't move anything, so this can return an activity that is no longer
        // visible.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
