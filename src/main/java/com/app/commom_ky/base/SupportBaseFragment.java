/*
 * Layout holder that implements the presenter view callbacks, routing toasts and the loading
 * dialog through the inherited mContext and doing nothing when it is null.
 */
package com.app.commom_ky.base;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

public abstract class SupportBaseFragment extends SupportLayoutHolder implements BaseView {

    private LoadingDailog mLoadingDialog;

    public SupportBaseFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void showToast(String string) {
        if (this.mContext != null) {
            ToastUtils.showShortToast(this.mContext, string);
        }
    }

    @Override
    public void showToast(int id) {
        if (this.mContext != null) {
            ToastUtils.showShortToast(this.mContext, this.mContext.getString(id));
        }
    }

    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoadingView() {
        // No dialog is shown without an activity, or while the activity is finishing.
        if (this.mContext == null || this.mContext.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDailog.Builder(this.mContext).setShowMessage(false).setCancelable(true).create();
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // The instance is dropped after dismissal, unlike in BaseDialog, so the next
            // showLoadingView builds a new one.
            mLoadingDialog = null;
        }
    }
}
