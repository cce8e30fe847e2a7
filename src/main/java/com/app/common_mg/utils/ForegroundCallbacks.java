/*
 * Tracks whether any of the app's activities is showing, by listening to activity resume and
 * pause, and tells listeners when that changes. A pause schedules a delayed check, and a resume
 * within the delay cancels it, so moving between activities never reports background. init creates
 * the one instance, seeds its state from ActivityStack and registers it with the Application.
 */
package com.app.common_mg.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.app.commom_ky.utils.ActivityStack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听。Activity 恢复时若处于后台则通知回到前台；Activity 暂停后短暂延时内没有别的
 * Activity 恢复则通知进入后台（切换 Activity 不算进入后台）。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    /** Delay after a pause before the app counts as in the background. */
    public static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    private boolean foreground = false;
    /**
     * True between a pause and the next resume; the delayed check reports background only if this
     * is still true.
     */
    private boolean paused = true;
    /**
     * The main-looper handler runs the check on the same thread as the lifecycle callbacks, so the
     * flags need no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener added during a notification does not disturb the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The one pending check, kept so the next resume or pause can cancel it.
     */
    private Runnable check;
    private Application application;

    /** The single instance, registered once on the application. */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
        }
        // Registers again only for a different Application object; repeated init with the same one
        // changes nothing.
        if (instance.application != application) {
            instance.application = application;
            // Registered after the game's activity came up (init runs from the game), so an
            // activity on the stack means the app is in the foreground already.
            instance.foreground = ActivityStack.getTopActivity() != null;
            instance.paused = !instance.foreground;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Example: a resume after 2 s in the background finds wasBackground true and notifies
        // onBecameForeground once. A resume 100 ms after switching activities finds foreground
        // still true and notifies nobody.
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels the background check scheduled by the previous pause.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only the latest pause's check may run.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both must hold: paused false means something has resumed since, and foreground
                // false means background was already reported.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener l : listeners) {
                        l.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    /**
     * The other lifecycle events do not change the state.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
