/*
 * Switches a dialog window's focusability and puts its decor view into sticky immersive mode with
 * the bars hidden.
 */
package com.app.commom_ky.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps a dialog from bringing the navigation bar back: the window is made not focusable before
 * show(), then the bars are hidden and the window made focusable again.
 */
public class ToolUtils {

    public static void setNotFocusable(Window window) {
        // The flag is also the mask, so only FLAG_NOT_FOCUSABLE is set and the other window flags
        // stay.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void hideNavigationBar(Window window) {
        // IMMERSIVE_STICKY lets the bars reappear briefly on an edge swipe and then hide again on
        // their own. The LAYOUT flags lay content out as if the bars were absent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void clearNotFocusable(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
