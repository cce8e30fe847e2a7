/*
 * Inflates a custom layout showing the account name and shows it as a short toast at the top
 * centre of the screen.
 */
package com.app.commom_ky.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * The welcome toast shown at the top of the screen after a login.
 */
public class KyEnterGameToast {

    public static void showShortToast(Context context, String accountName, String accountType) {
        // The application context is used for inflation and for the toast, so the toast does not
        // hold the caller's activity.
        Context appContext = context.getApplicationContext();
        // A null root is valid because a toast view has no parent.
        View view = LayoutInflater.from(appContext).inflate(ResourceUtils.getLayoutId("ky_enter_game_toast_layout"), null);
        TextView userText = (TextView) view.findViewById(ResourceUtils.getViewId("toast_user_tv"));
        userText.setText(accountName);
        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
