/*
 * Routes the deleted-account dialog's buttons: confirm restores the account, cancel logs out, both
 * through the callback's anchor and activity.
 */
package com.app.login_ky;

import com.app.commom_ky.inter.OnDialogClickListener;

/**
 * @func 删除账户弹窗监听
 */
public class DeleteAccountDialogListener implements OnDialogClickListener {
    private final LoginResultCallback resultCallback;

    public DeleteAccountDialogListener(LoginResultCallback loginResultCallback){
        this.resultCallback = loginResultCallback;
    }

    @Override
    public void onConfirm() {
        resultCallback.anchor.restoreLogin(resultCallback.activity);
    }

    @Override
    public void onCancel() {
        resultCallback.anchor.logout(resultCallback.activity);
    }
}
