/*
 * Lazy singleton that owns at most one FloatView. showFloatView creates the ball for a context and
 * first replaces one tied to another context. hideFloatView destroys it, and spreadFloatView
 * forwards to it. Both do nothing when no ball exists.
 */
package com.app.login_ky.utils;

import android.content.Context;

import com.app.login_ky.view.FloatView;

/**
 * Keeps the one floating ball of the game window.
 */
public class FloatUtil {

    /**
     * volatile together with the double check in getInstance, so no thread sees a partly built
     * instance.
     */
    private static volatile FloatUtil instance;

    /**
     * Null when no ball is shown; clearing it after destroy is what lets showFloatView build a new
     * one.
     */
    private FloatView floatView;

    public static FloatUtil getInstance() {
        if (instance == null) {
            synchronized (FloatUtil.class) {
                if (instance == null) {
                    instance = new FloatUtil();
                }
            }
        }
        return instance;
    }

    private FloatUtil() {
    }

    /**
     * Shows the ball unless it is already shown. A ball of another Activity is removed first.
     * The FloatView constructor adds itself to the window.
     */
    public void showFloatView(Context context, FloatView.OnFloatBallClickListener listener) {
        // Compares by identity, so any other Context object, such as a new Activity, counts as
        // another window.
        if (floatView != null && floatView.getContext() != context) {
            // The context argument is not used by hideFloatView; it only destroys the stored ball.
            hideFloatView(context);
        }
        if (floatView == null) {
            floatView = new FloatView(context, listener);
        }
    }

    /** Removes the ball from the window (its position is saved). */
    public void hideFloatView(Context context) {
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
    }

    /** Collapses the ball's panel when it is open. */
    public void spreadFloatView() {
        if (floatView != null) {
            floatView.spreadView();
        }
    }
}
