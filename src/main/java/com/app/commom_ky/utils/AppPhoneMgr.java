/*
 * Stateless singleton for package name and screen sizes in pixels. Usable sizes come from the
 * context's DisplayMetrics, and the real width comes from the default display.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class AppPhoneMgr {

    /**
     * Created eagerly; it holds no state, so one instance serves every caller.
     */
    private static final AppPhoneMgr INSTANCE = new AppPhoneMgr();

    public static AppPhoneMgr getInstance() {
        return INSTANCE;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Usable screen width in px (without system bars). */
    public int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Usable screen height in px (without system bars). */
    public int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full screen width in px, including a navigation bar at the side. */
    public int getPhoneRealWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no WindowManager it falls back to the usable width.
        if (wm == null) {
            return getPhoneWidth(context);
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getRealSize counts the area the system bars take, so it can exceed getPhoneWidth.
        display.getRealSize(size);
        return size.x;
    }

    /** Screen width in px with the navigation bar shown (the usable width). */
    public int getHasNavigationWidth(Context context) {
        // Same value as getPhoneWidth.
        return getPhoneWidth(context);
    }
}
