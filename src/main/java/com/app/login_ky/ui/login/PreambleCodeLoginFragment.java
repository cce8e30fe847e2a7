/*
 * Shows a dialog page where the user enters a user ID and a code, passes them to LoginPresenter,
 * and reacts to the outcome through the LoginView and AccountView callbacks. fillViewHolder
 * inflates the layout and then calls initView, which looks up views inside contentView and creates
 * both presenters, so nothing here works before fillViewHolder has run. After a successful login,
 * an account whose delete flag is set is marked as not logged in and offered a choice to restore
 * it or log out. Both outcomes change the shared static CommonPartyInit.isLoginSuccess flag and
 * report through KyLoginCallBackUtils or the Delegate login callback.
 */
package com.app.login_ky.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.view.AccountView;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;

public class PreambleCodeLoginFragment extends SupportBaseFragment implements View.OnClickListener, LoginView, AccountView {

    public ImageButton deleteButton;
    public EditText userIdInput, codeInput;
    public Button cancelButton, loginButton;
    public LoginPresenter loginPresenter;
    public AccountPresenter userPresenter;
    public View contentView;

    /**
     * The supplied dialog wrapper is kept by the base class as mSupportDialog, which this page
     * uses to dismiss itself.
     */
    public PreambleCodeLoginFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * The dialog goes in through the constructor; the argument bundle is attached empty.
     */
    public static PreambleCodeLoginFragment newInstance(ISupportDialog supportDialog) {
        PreambleCodeLoginFragment loginFragment = new PreambleCodeLoginFragment(supportDialog);
        Bundle args = new Bundle();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        // Width and height come from dimension resources looked up by name, so this page takes the
        // long dialog height.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_preamble_code_login"));
        viewHolder.addView(contentView, layoutParams);
        // Must follow addView: initView finds its views inside contentView.
        initView();
    }

    @Override
    public void onLoginSuccess(String account, String accountType, LoginBean loginBean) {
        KyEnterGameToast.showShortToast(mContext, account, accountType);
        // The dialog is dismissed before either branch, so the restore prompt or the warning
        // appears after the login page has closed.
        mSupportDialog.onDialogDismiss();
        // When getDelete_account() returns 1, the flag is cleared and the login is not reported
        // yet; it is reported only if the user later restores the account and showResult receives
        // code 7.
        if (loginBean.getDelete_account() == 1) {
            CommonPartyInit.isLoginSuccess = false;
            KyChangeAccountDialog kyChangeAccountDialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_account_status")), loginBean.getDelete_msg(), mContext.getString(ResourceUtils.getStringId("ky_account_resume")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            kyChangeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    restoreUser(mContext);
                }

                @Override
                public void onCancel() {
                    logout();
                }
            });
            kyChangeAccountDialog.show();
        } else {
            // Any other value shows the warning dialog, whose callback reports the login result
            // and ignores the state it is given.
            WarnDialog.showWarn(mContext, loginBean, (state) -> KyLoginCallBackUtils.onNetLoginResult());
        }
    }

    @Override
    public void showResult(int code) {
        // Only code 7 (the account was restored) sets the flag and reports the login, as the
        // other login pages do; any other code leaves it as it was.
        if (code == 7) {
            CommonPartyInit.isLoginSuccess = true;
            KyLoginCallBackUtils.onNetLoginResult();
        }
    }

    /**
     * Passes the action string "restore" to the account presenter; the outcome comes back as a
     * code through showResult.
     */
    private void restoreUser(Context context) {
        userPresenter.deleteOrRestoreAccount(context, "restore");
    }

    @Override
    public void showDeleteInfo(int result, DeleteInfo deleteInfo) {

    }

    @Override
    public void onLoginComplete() {

    }

    /**
     * Clears the saved login user and the shared flag, then tells the login callback of the change
     * only if one is registered.
     */
    private void logout() {
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        if (Delegate.mLoginCallBack != null)
            Delegate.mLoginCallBack.onLoginChange();
        mSupportDialog.onDialogDismiss();
    }


    /**
     * Both presenters are created here with this page as their view, so they exist only after
     * fillViewHolder has run.
     */
    public void initView() {
        userPresenter = new AccountPresenter(this);
        loginPresenter = new LoginPresenter(this);
        deleteButton = contentView.findViewById(ResourceUtils.getViewId("delete_bt"));
        userIdInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_preamble_user_id_input"));
        codeInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        cancelButton = contentView.findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        loginButton = contentView.findViewById(ResourceUtils.getViewId("ky_button_login"));
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The close button and the cancel button both pop back to the previous page; view IDs are
        // resolved by name on each click.
        if (view.getId() == ResourceUtils.getViewId("delete_bt") || view.getId() == ResourceUtils.getViewId("ky_button_cancel")) {
            pop();
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_login")) {
            // The raw text of both fields is passed on with no trimming or empty check in this
            // method.
            loginPresenter.loginByPreambleCode(userIdInput.getText().toString(), codeInput.getText().toString());
        }
    }

}
