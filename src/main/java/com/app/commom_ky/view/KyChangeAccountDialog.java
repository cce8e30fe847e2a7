/*
 * Builds a two-button confirmation dialog from layout and view ids looked up by name through
 * ResourceUtils, and fills the title, text and button labels from the constructor. Later optional
 * calls can swap the text for parsed HTML or hide the cancel button. One click handler closes the
 * dialog first and then tells the listener which button was pressed.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * A title, a text and two buttons. Either button closes the dialog and then reaches the listener.
 */
public class KyChangeAccountDialog extends Dialog implements View.OnClickListener {

    private final TextView titleText;
    private final TextView contentText;
    private final TextView confirmButton;
    private final TextView cancelButton;
    /**
     * Null until set; clicks still close the dialog in that case.
     */
    private OnDialogClickListener mListener;

    public KyChangeAccountDialog(Context context, String title, String content, String confirmText, String cancelText) {
        // The style, layout and view ids are found by name at runtime, so resources with these
        // names must exist in the app.
        super(context, ResourceUtils.getStyleId("dialog"));
        setContentView(ResourceUtils.getLayoutId("ky_hint_dialog"));
        titleText = (TextView) findViewById(ResourceUtils.getViewId("ky_text_dialog_title"));
        contentText = (TextView) findViewById(ResourceUtils.getViewId("ky_text_dialog_content"));
        confirmButton = (TextView) findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm"));
        cancelButton = (TextView) findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel"));
        // This plain text is replaced if setEUType or setContentFont is called later.
        titleText.setText(title);
        contentText.setText(content);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The GDPR consent variant: the privacy text is HTML whose links open in the browser.
     */
    public void setEUType(String privacyText) {
        contentText.setText(Html.fromHtml(privacyText));
        // Without LinkMovementMethod the links in the HTML would show but not respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows HTML content (line breaks, font colours) with the given gravity.
     */
    public void setContentFont(String html, int gravity) {
        contentText.setText(Html.fromHtml(html));
        // gravity takes android.view.Gravity flags, for example Gravity.CENTER.
        contentText.setGravity(gravity);
    }

    /**
     * Hides the cancel button.
     */
    public void setCancelNone() {
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first lets the listener open another dialog without this one still showing.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v == confirmButton) {
            mListener.onConfirm();
        } else {
            mListener.onCancel();
        }
    }
}
