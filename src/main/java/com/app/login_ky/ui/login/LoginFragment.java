/*
 * Login-method chooser shown inside an ISupportDialog host. fillViewHolder inflates the layout
 * into the host container, and initView sets the screen up from a "type" argument. Type 1001 is
 * the plain login flow; any other value shows the upgrade header, a change-account button and a
 * delete-account link. showMessage routes each method name to LoginPresenter (type 1001) or
 * ThirdLoginPresenter (other types), or starts a nested fragment. onLoginSuccess closes the host
 * and either offers to resume an account flagged by getDelete_account() or reports the result
 * through WarnDialog. logout clears the stored user and the global login flag, notifies the login
 * callback, posts an event and closes the host.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.presenter.LoginWayPresenter;
import com.app.login_ky.ui.login.view.LoginToastView;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.user.presentation.upgrade.BindEmailFragment;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.presenter.ThirdLoginPresenter;
import com.app.login_ky.ui.user.view.AccountView;
import com.app.login_ky.ui.user.view.ThirdLoginView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;

/**
 * @describe 快速登录选择登录方式
 */
public class LoginFragment extends SupportBaseFragment implements LoginView, View.OnClickListener, LoginToastView, AccountView, ThirdLoginView {

    public FrameLayout upgradeTopLayout;
    public TextView contentText, quickLoginText, deleteText;
    public View deleteLine;

    public LoginPresenter loginPresenter;
    public AccountPresenter userPresenter;
    public ThirdLoginPresenter thirdLoginPresenter;
    /**
     * 1001 selects the plain login flow. It is the constructor default and is overwritten from the
     * "type" argument in initView and again in updateViewByType.
     */
    public int loginType;
    /**
     * Inflated in fillViewHolder; initView and updateViewByType find every view through it, so
     * both need it set first.
     */
    public View rootView;

    /**
     * The host dialog goes to the base class, which keeps it as mSupportDialog for closing the
     * host and for the nested fragments started from here.
     */
    public LoginFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
        loginType = 1001;
    }

    @Override
    public void showResult(int type) {
        // Type 7 marks the user as logged in again and reports the network login result; any other
        // type is ignored.
        if (type == 7) {
            CommonPartyInit.isLoginSuccess = true;
            KyLoginCallBackUtils.onNetLoginResult();
        }
    }

    @Override
    public void onLoginComplete() {

    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        //设置弹窗的参数
        int dialog_width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int dialog_height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialog_width, dialog_height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_login"));
        viewGroup.addView(rootView, layoutParams);
        // Runs only after rootView is inflated and attached, because initView looks up every view
        // through rootView.
        initView();
    }

    public void initView() {
        if (getArguments() != null) {
            // getInt("type") gives 0 when the key is missing, but updateViewByType reads it again
            // with 1001 as default. Arguments without "type" therefore end up as 1001; newInstance
            // always sets the key.
            loginType = getArguments().getInt("type");
        }
        thirdLoginPresenter = new ThirdLoginPresenter(this);
        quickLoginText = rootView.findViewById(ResourceUtils.getViewId("ky_img_quick_login"));
        quickLoginText.setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        contentText = rootView.findViewById(ResourceUtils.getViewId("ky_text_login_content"));
        upgradeTopLayout = rootView.findViewById(ResourceUtils.getViewId("key_fragment_upgrade_top"));
        deleteText = rootView.findViewById(ResourceUtils.getViewId("ky_text_delete"));
        deleteText.setOnClickListener(this);
        deleteLine = rootView.findViewById(ResourceUtils.getViewId("ky_line_delete"));
        // Needs quickLoginText, contentText, upgradeTopLayout, deleteText and deleteLine bound
        // above, or it would dereference null views.
        updateViewByType();
        RecyclerView loginWay = rootView.findViewById(ResourceUtils.getViewId("ky_recyclerView_login_way"));
        // The presenters are created after the views are configured. The way presenter is not kept
        // in a field; it receives this fragment, the context, the RecyclerView and loginType.
        loginPresenter = new LoginPresenter(this);
        userPresenter = new AccountPresenter(this);
        LoginWayPresenter wayPresenter = new LoginWayPresenter(this);
        wayPresenter.loadLoginWays(this, mContext, loginWay, loginType);

        // The list and quick-login text follow the count of supported login types. 0 hides both; 1
        // to 5 show the list and hide the quick text; above 5, both keep the visibility set by the
        // layout and updateViewByType. For example, 3 types give a visible list and a hidden quick
        // text.
        if (SDKSetUtils.getSupportLoginType() != null) {
            if (SDKSetUtils.getSupportLoginType().size() == 0) {
                loginWay.setVisibility(View.GONE);
                quickLoginText.setVisibility(View.GONE);
            } else if (SDKSetUtils.getSupportLoginType().size() == 1) {
                loginWay.setVisibility(View.VISIBLE);
                quickLoginText.setVisibility(View.GONE);
            } else if (SDKSetUtils.getSupportLoginType().size() == 2) {
                loginWay.setVisibility(View.VISIBLE);
                quickLoginText.setVisibility(View.GONE);
            } else if (SDKSetUtils.getSupportLoginType().size() == 3) {
                loginWay.setVisibility(View.VISIBLE);
                quickLoginText.setVisibility(View.GONE);
            } else if (SDKSetUtils.getSupportLoginType().size() == 4) {
                loginWay.setVisibility(View.VISIBLE);
                quickLoginText.setVisibility(View.GONE);
            } else if (SDKSetUtils.getSupportLoginType().size() == 5) {
                loginWay.setVisibility(View.VISIBLE);
                quickLoginText.setVisibility(View.GONE);
            }
        }
        // Any entry of type "huawei" forces the list visible and the quick text hidden, whatever
        // the count. That includes counts above 5.
        for (SDKConfigBean.SupportLoginBean supportLoginBean : SDKSetUtils.getSupportLoginType()) {
            if (TextUtils.equals(supportLoginBean.getType(), "huawei")) {
                loginWay.setVisibility(View.VISIBLE);
                quickLoginText.setVisibility(View.GONE);
            }
        }

        // The rx background and title style apply only when the "loginType" metadata is exactly
        // "rx" and the fragment is in plain login mode.
        if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx") && loginType == 1001) {
            LinearLayout rxBgLayout = rootView.findViewById(ResourceUtils.getViewId("ky_rx_bg"));
            rxBgLayout.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_bg"));
            contentText.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_title_style"));
        }
    }



    /**
     * Switches the screen between the plain login layout (1001) and the upgrade layout. It does so
     * through visibility, background, texts and the delete_bt listener.
     */
    private void updateViewByType() {
        if (getArguments() != null) {
            loginType = getArguments().getInt("type", 1001);
        }
        // In plain login mode the quick text shows the guest selector with no text, and the delete
        // link and its divider are hidden.
        if (loginType == 1001) {
            upgradeTopLayout.setVisibility(View.GONE);
            quickLoginText.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector"));
            quickLoginText.setText("");
            contentText.setText(mContext.getString(ResourceUtils.getStringId("ky_login_choose_type")));
            deleteText.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
        } else {
            upgradeTopLayout.setVisibility(View.VISIBLE);
            quickLoginText.setBackgroundResource(ResourceUtils.getDrawableId("ky_change_login_selector"));
            quickLoginText.setText(ResourceUtils.getStringId("change_account_content"));
            contentText.setText(mContext.getString(ResourceUtils.getStringId("ky_bing_tips")));
            // delete_bt gets a click listener only in upgrade mode, so its onClick case is reached
            // only there.
            rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
            deleteText.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores the type in the arguments; updateViewByType reads it back with 1001 as default.
     */
    public static LoginFragment newInstance(ISupportDialog iSupportDialog, int type) {
        LoginFragment fragment = new LoginFragment(iSupportDialog);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadDataFail(String msg) {
        // A "logout" prefix first logs out, then the six-character prefix is cut before display.
        // For example, "logoutSession expired" shows "Session expired".
        if (msg.startsWith("logout")) {
            logout();
            msg = msg.substring(6);
        }
        super.loadDataFail(msg);
    }

    @Override
    public void onLoginSuccess(String account, String accountType, LoginBean loginInfo) {
        // The host is closed before anything else, so the entry toast and any follow-up dialog
        // appear on their own.
        mSupportDialog.onDialogDismiss();
        KyEnterGameToast.showShortToast(mContext, account, accountType);
        // When getDelete_account() is 1, the login flag is reset to false and a dialog shows
        // getDelete_msg(). Its cancel runs logout; its confirm sends a restore request with the
        // host Activity as context.
        if (loginInfo.getDelete_account() == 1) {
            CommonPartyInit.isLoginSuccess = false;
            KyChangeAccountDialog changeAccountDialog = new KyChangeAccountDialog(
                    mContext,
                    mContext.getString(ResourceUtils.getStringId("ky_account_status")),
                    loginInfo.getDelete_msg(),
                    mContext.getString(ResourceUtils.getStringId("ky_account_resume")),
                    mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            changeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onCancel() {
                    logout();
                }

                @Override
                public void onConfirm() {
                    restoreAccount(getActivity(LoginFragment.this));
                }
            });
            changeAccountDialog.show();
        } else {
            // Otherwise WarnDialog gets the login info, and the network login result is reported
            // from its state callback, whatever state type it passes.
            WarnDialog.showWarn(mContext, loginInfo, new OnLoginStateCallback() {
                @Override
                public void onStateChange(int type) {
                    KyLoginCallBackUtils.onNetLoginResult();
                }
            });
        }
    }

    @Override
    public void onBindSuccess(int type) {
        // A hint dialog is shown for the successful bind, then the host dialog is closed.
        new HintDialog(mContext, 8,
                mContext.getString(ResourceUtils.getStringId("ky_float_upgrade")),
                mContext.getString(ResourceUtils.getStringId("ky_upgrade_success")),
                mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
        mSupportDialog.onDialogDismiss();
    }


    /**
     * Same order as in the account-deletion screen, and then the host dialog is closed as well.
     */
    private void logout() {
        userPresenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;

        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        mSupportDialog.onDialogDismiss();
    }


    @Override
    public void showDeleteInfo(int type, DeleteInfo info) {

    }

    @Override
    public void onClick(View view) {
        // Close in plain login mode reports a user-cancel failure with code 20002, then closes the
        // host. In upgrade mode it only closes the host. Both paths ignore taps that
        // NoDoubleClickUtils treats as double clicks.
        int id = view.getId();
        if (id == ResourceUtils.getViewId("ky_button_close")) {
            if (loginType == 1001) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    KyLoginCallBackUtils.onLoginFailure(20002, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
                    mSupportDialog.onDialogDismiss();
                }
            } else {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    mSupportDialog.onDialogDismiss();
                }
            }
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_img_quick_login")) {
            // The same view is a guest quick-login in plain login mode and a change-account action
            // in upgrade mode. The change-account action logs out.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                if (loginType == 1001) {
                    loginPresenter.quickLogin();
                } else {
                    logout();
                }
            }
        } else if (id == ResourceUtils.getViewId("delete_bt")) {
            // Only closes the host dialog.
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_text_delete")) {
            // mContext is an Activity (see getActivity), so starting from it needs no new-task
            // flag. The dialog closes behind the deletion screen.
            Intent intent = new Intent(mContext, KyWebAccountActivity.class);
            mContext.startActivity(intent);
            mSupportDialog.onDialogDismiss();
        }
    }

    private void restoreAccount(Context context) {
        // Sends a restore request; the outcome comes back through showResult or loadDataFail.
        userPresenter.deleteOrRestoreAccount(context, "restore");
    }

    /**
     * Compiles only because mContext has an Activity type in the base fragment. The context passed
     * here is therefore always an Activity.
     */
    public static Activity getActivity(LoginFragment fragment) {
        return fragment.mContext;
    }

    @Override
    public void showMessage(String text) {
        // "account" opens registration in plain login mode and email binding otherwise. Each
        // third-party name goes to LoginPresenter for a login in mode 1001, and to
        // ThirdLoginPresenter otherwise.
        if (TextUtils.equals(text, "account")) {
            if (loginType == 1001) {
                start(LoginRegFragment.newInstance(mSupportDialog));
            } else {
                start(BindEmailFragment.newInstance(mSupportDialog));
            }
        } else if (TextUtils.equals(text, "naver")) {
            if (loginType == 1001) {
                loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
            } else {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
            }
        } else if (TextUtils.equals(text, "facebook")) {
            if (loginType == 1001) {
                loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
            } else {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
            }
        } else if (TextUtils.equals(text, "huawei")) {
            if (loginType == 1001) {
                loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
            } else {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
            }
        } else if (TextUtils.equals(text, "google")) {
            if (loginType == 1001) {
                loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google);
            } else {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google);
            }
        } else if (TextUtils.equals(text, "line")) {
            if (loginType == 1001) {
                loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line);
            } else {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line);
            }
        } else if (TextUtils.equals(text, "twitter")) {
            if (loginType == 1001) {
                loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
            } else {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
            }
        } else if (TextUtils.equals(text, "guest")) {
            // Unlike the other names, "guest" always starts a quick login, whatever the mode.
            loginPresenter.quickLogin();
        } else if (TextUtils.equals(text, "logout")) {
            logout();
        } else if (TextUtils.equals(text, "preamble_code")) {
            // Names that match none of these cases are ignored.
            start(PreambleCodeLoginFragment.newInstance(mSupportDialog));
        }

    }
}
