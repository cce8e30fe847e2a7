/*
 * Shows a title, text and confirm/cancel buttons from named resources, and hides cancel when force
 * is true. Button clicks go to an optional listener, and the dialog does not close itself.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * The app-upgrade prompt. The buttons only reach the listener: the dialog stays open until the
 * caller dismisses it. A forced upgrade has no cancel button.
 */
public class KyUpdataDialog extends Dialog implements View.OnClickListener {

    private final TextView confirmButton;
    private final TextView cancelButton;
    private OnDialogClickListener mListener;

    /**
     * It takes an Activity because a dialog window needs an activity's token to show.
     */
    public KyUpdataDialog(Activity context, String title, String content, String confirmText, String cancelText, boolean force) {
        super(context, ResourceUtils.getStyleId("dialog"));
        setContentView(ResourceUtils.getLayoutId("ky_update_hint_dialog"));
        ((TextView) findViewById(ResourceUtils.getViewId("ky_text_dialog_title"))).setText(title);
        ((TextView) findViewById(ResourceUtils.getViewId("ky_text_dialog_content"))).setText(content);
        confirmButton = (TextView) findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm"));
        cancelButton = (TextView) findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel"));
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        // With force true only confirm is visible, so the listener can only receive onConfirm from
        // a button.
        cancelButton.setVisibility(force ? View.GONE : View.VISIBLE);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the buttons do nothing, since the dialog does not dismiss itself.
        if (mListener == null) {
            return;
        }
        if (v == confirmButton) {
            mListener.onConfirm();
        } else {
            // The cancel button is the only other view wired to this handler.
            mListener.onCancel();
        }
    }
}
