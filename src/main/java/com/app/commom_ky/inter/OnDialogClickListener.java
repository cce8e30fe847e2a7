/*
 * Listener for a two-choice dialog: confirm and cancel.
 */
package com.app.commom_ky.inter;

public interface OnDialogClickListener {
    void onConfirm();

    void onCancel();
}
