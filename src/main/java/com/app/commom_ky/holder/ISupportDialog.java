package com.app.commom_ky.holder;

import android.app.Activity;

/**
 * The dialog side of the holder framework: it owns the page stack and closes the whole dialog.
 */
public interface ISupportDialog {

    /**
     * Closes the whole dialog.
     */
    void onDialogDismiss();

    /**
     * The Activity the dialog was built with; holders use it as their mContext.
     */
    Activity getSupportActivity();

    /**
     * Pushes a page on the stack and shows it in place of the current one.
     */
    void startHolder(ISupportHolder holder);

    /**
     * Drops the current page and shows the previous one again. Nothing happens on the root page.
     */
    void popHolder();
}
