/*
 * Builds a spinner dialog whose layout and style are found by resource name. The Builder collects
 * whether the tip text shows and whether the user may cancel, and create applies both to a new
 * dialog.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * A small spinner dialog, built with its Builder.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private boolean isShowMessage = true;
        /**
         * Defaults are tip shown and not cancelable, so a dialog built with no setters ignores
         * back and outside taps until the caller dismisses it.
         */
        private boolean isCancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Whether the "loading" text shows under the spinner.
         */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /**
         * In create, this one flag drives both back-press cancel and outside-touch cancel.
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the current flags and does not show it.
         */
        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context, ResourceUtils.getStyleId("MyDialogStyle"));
            dialog.setContentView(ResourceUtils.getLayoutId("dialog_loading"));
            TextView tipTextView = (TextView) dialog.findViewById(ResourceUtils.getViewId("tipTextView"));
            // GONE rather than INVISIBLE, so a hidden tip takes no room.
            tipTextView.setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            return dialog;
        }
    }
}
