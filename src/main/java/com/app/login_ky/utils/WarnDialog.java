/*
 * Shows the server's login warning text in a dialog with one confirm button and tells an
 * OnLoginStateCallback when the flow may go on. showWarn chooses between calling back at once and
 * showing the dialog; after that, the dismiss listener makes the call when the dialog closes,
 * whichever way it closes.
 */
package com.app.login_ky.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * The warning the server attaches to a login (LoginBean warn_msg; also the body of error 13100).
 * The callback always fires exactly once: at once when there is nothing to show, otherwise when
 * the warning is closed.
 */
public class WarnDialog extends Dialog {

    /** State passed to the callback: no warning was shown. */
    public static final int STATE_NO_WARN = 0;
    /** State passed to the callback: a warning was shown and closed. */
    public static final int STATE_WARN_CLOSED = 1;

    public String message;
    public OnLoginStateCallback callback;
    /**
     * Guards the dismiss listener so a repeated dismiss cannot report STATE_WARN_CLOSED a second
     * time.
     */
    private boolean notified = false;

    public static void showWarn(Context context, LoginBean bean, OnLoginStateCallback callback) {
        // A null bean is handled like one with no warning, so the callback still gets
        // STATE_NO_WARN.
        String message = bean == null ? null : bean.getWarn_msg();
        if (TextUtils.isEmpty(message)) {
            if (callback != null) {
                callback.onStateChange(STATE_NO_WARN);
            }
            return;
        }
        new WarnDialog(context, message, callback).show();
    }

    public WarnDialog(Context context, String message, OnLoginStateCallback callback) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.message = message;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_login_hint_activity"));
        // Touches outside do not close it; only confirm or the back key dismiss the warning.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(ResourceUtils.getViewId("ky_text_dialog_content"))).setText(message);
        findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; reporting is left to the dismiss listener set below.
                dismiss();
            }
        });
        // Back key or confirm: either way the login goes on.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null callback is skipped and notified stays false; with a callback set, the
                // first dismissal sets the flag before calling out.
                if (!notified && callback != null) {
                    notified = true;
                    callback.onStateChange(STATE_WARN_CLOSED);
                }
            }
        });
    }
}
