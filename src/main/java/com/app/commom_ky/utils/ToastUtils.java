/*
 * Shows a short toast through the application context. Toast.makeText needs a thread with a
 * Looper, normally the main thread.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A short toast; any Context works (the application context is used).
     */
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
