/*
 * Hosts the combined email login and registration form inside a support dialog and hands the
 * user's actions to a LoginPresenter and an AccountPresenter, which report back through the
 * LoginView and AccountView callbacks. fillViewHolder inflates the layout and then initView finds
 * every view, wires clicks and picks the initial text from saved history and static fields. The
 * static authMode (0 login, 1 register) drives the title, tab styling, button text and which
 * agreement flag gates a submit. On a mode switch the fields are stashed and refilled, so each
 * mode keeps its own draft input. When the "loginType" meta value is "rx", an alternate set of
 * drawables and text styles is applied on top.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.adapter.AccountListAdapter;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.user.presentation.UserProtocolFragment;
import com.app.login_ky.ui.user.presentation.find.ForgetPwdFragment;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.view.AccountView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * Acts as the click listener for every control and as the view for both presenters, so results
 * such as showResult, onLoginSuccess and showDeleteInfo arrive here.
 */
public class LoginRegFragment extends SupportBaseFragment implements View.OnClickListener, LoginView, AccountView {
    public View contentView;
    public EditText emailInput, pwdInput;
    public Button loginBtn, loginTab, regTab, guestLoginBtn;
    public ImageView showPwdIcon, backBtn;
    public LoginPresenter loginPresenter;
    public boolean pwdVisible = false;
    /**
     * Static, so one value is shared by every instance and outlives any single fragment;
     * newInstance resets it to 0, and only the two tab clicks change it afterwards.
     */
    public static int authMode;
    public CheckBox agreeCheckBox;
    public FrameLayout historyLayout, loginTabLayout;
    public TextView titleTv, agreementTv1, agreementTv2;
    public AccountPresenter userPresenter;
    public AccountListAdapter accountListAdapter;
    public boolean emailHistoryShown = false;// 邮箱历史是否显示
    public boolean loginAgreed = true;// 登录协议是否选中
    public boolean registerAgreed = true;// 注册协议是否选中
    /**
     * The login drafts are static and survive a new fragment instance, while the register drafts
     * below are instance fields that start empty each time.
     */
    public static String savedLoginEmail = "";// 登录时保存的邮箱
    public static String savedLoginPwd = "";// 登录时保存的登录密码
    public String savedRegisterEmail = "";// 注册时保存的邮箱地址
    public String savedRegisterPwd = "";// 注册时保存的登录密码
    /**
     * Set to 2 by the first agreement link and 1 by the second, and read later when showResult
     * case 9 opens UserProtocolFragment.
     */
    public int agreementType;// 协议类型
    public String lastAccount = "";// 上一次登录的邮箱地址
    public String loginAccountType;// 登录账号的类型
    public ImageView googleLoginIcon;
    public ImageView huaweiLoginIcon;
    public ImageView facebookLoginIcon;
    public ImageView naverLoginIcon;
    public ImageView emailHistoryIcon;
    public ImageView forgetPwdIcon;

    public LoginRegFragment(ISupportDialog dialog) {
        super(dialog);
    }

    public static LoginRegFragment newInstance(ISupportDialog dialog) {
        LoginRegFragment fragment = new LoginRegFragment(dialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Every fragment made here starts in login mode, whatever mode a previous instance was
        // left in.
        authMode = 0;
        return fragment;
    }

    /**
     * Exposes the protected mContext as an Activity so anonymous callbacks inside this class can
     * pass the host activity on.
     */
    public static Activity getHostActivity(LoginRegFragment fragment) {
        return fragment.mContext;
    }

    public static ISupportDialog getSupportDialog(LoginRegFragment fragment) {
        return fragment.mSupportDialog;
    }

    @Override
    public void showResult(int requestCode) {
        // Codes other than 7 and 9 are ignored.
        switch (requestCode) {
            case 7:
                // Marks the session as logged in before notifying, so listeners triggered by
                // onNetLoginResult already see the flag set.
                CommonPartyInit.isLoginSuccess = true;
                KyLoginCallBackUtils.onNetLoginResult();
                break;
            case 9:
                // 打开协议页面
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        start(UserProtocolFragment.newInstance(getSupportDialog(LoginRegFragment.this), agreementType));
                    }
                });
                break;
        }
    }

    /**
     * 切换登录、注册模式
     */
    public final void switchLoginRegisterMode() {
        // Callers change authMode before calling this, so 0 here means the form is leaving
        // registration: the fields still hold the register draft, which is saved before the login
        // draft is put back.
        if (authMode == 0) {// 登录模式
            titleTv.setText(ResourceUtils.getStringId("ky_login_account_title"));
            savedRegisterEmail = emailInput.getText().toString().trim();// 保存注册时填写的邮箱
            savedRegisterPwd = pwdInput.getText().toString().trim();// 保存注册时填写的密码
            emailInput.setText(savedLoginEmail);// 填写登录时保存的邮箱
            pwdInput.setText(savedLoginPwd);// 填写登录时保存的密码
            if (loginAgreed) {
                agreeCheckBox.setChecked(true);
            } else {
                agreeCheckBox.setChecked(false);
            }
            // The history button is offered only in login mode; the register branch hides it and
            // clears the shown flag so a later toggle starts from closed.
            emailHistoryIcon.setVisibility(View.VISIBLE);
        } else {// 注册模式
            titleTv.setText(ResourceUtils.getStringId("ky_login_reg_title"));
            savedLoginEmail = emailInput.getText().toString().trim();// 保存登录时填写的邮箱
            savedLoginPwd = pwdInput.getText().toString().trim();// 保存登录时填写的密码
            emailInput.setText(savedRegisterEmail);// 填写注册时保存的邮箱
            pwdInput.setText(savedRegisterPwd);// 填写注册时保存的密码
            if (registerAgreed) {
                agreeCheckBox.setChecked(true);
            } else {
                agreeCheckBox.setChecked(false);
            }
            emailHistoryIcon.setVisibility(View.GONE);// 注册模式时隐藏历史邮箱按钮
            emailHistoryShown = false;// 隐藏历史邮箱
        }
    }

    /**
     * 根据参数调用登录或注册方法
     */
    public final void submitForm() {
        // The double-click guard drops rapid repeat taps so a single submit reaches the presenter;
        // both fields are trimmed before sending.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            if (authMode == 0) {// 登录
                if (loginAgreed) {// 已经勾选协议
                    loginPresenter.loginByEmail(emailInput.getText().toString().trim(), pwdInput.getText().toString().trim());// 邮箱登录
                } else {
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
                }
            } else {// 注册
                if (registerAgreed) {// 已经勾选协议
                    loginPresenter.registerByEmail(emailInput.getText().toString().trim(), pwdInput.getText().toString().trim());// 邮箱注册
                } else {
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
                }
            }
        }
    }

    /**
     * 打开协议页面
     */
    public final void openAgreementPage() {
        userPresenter.loadAgreement(mContext);// 打开协议页面
    }

    /**
     * 显示账号登录历史
     */
    private void showAccountHistoryPopup() {
        // 实例化popupWindow
        PopupWindow popupWindow = new PopupWindow();
        // Width matches historyLayout's measured width, so the popup lines up under the input row;
        // this needs the layout to have been measured already.
        popupWindow.setWidth(historyLayout.getMeasuredWidth());// 宽度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 高度
        View contentView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_email_history_layout"), null);// 填充布局
        // 获取recyclerView
        RecyclerView recyclerView = contentView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));// 设置样式
        // A new adapter is built on every open, replacing the field, so the list is rebuilt from
        // current data each time.
        accountListAdapter = new AccountListAdapter(new AccountListAdapter.OnAccountSelectListener() {
            @Override
            public void onAccountSelect(String account) {
                // History entries are stored as "account,password"; an entry without a comma
                // leaves both fields untouched, but the popup is still closed.
                if (account.contains(",")) {
                    String[] strings = account.split(",");
                    emailInput.setText(strings[0]);// 账号
                    pwdInput.setText(strings[1]);// 密码
                }
                emailHistoryShown = false;
                // Resets the arrow to its closed image in the style matching the "loginType" meta
                // value.
                if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_rx_icon_login_bottom"));
                } else {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
                }
                popupWindow.dismiss();
            }
        });
        int itemHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_button_height"));
        // This overrides the WRAP_CONTENT height set above: one item height per saved entry, so
        // three entries at 40 pixels give a 120-pixel popup.
        popupWindow.setHeight(UserInfoOperateUtil.getLoginEmail().size() * itemHeight);
        recyclerView.setAdapter(accountListAdapter);
        popupWindow.setContentView(contentView);
        // Focusable with outside touches enabled lets a tap outside dismiss the popup, which then
        // runs the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        // Covers every way the popup can close, so the flag and arrow icon always return to the
        // collapsed state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                emailHistoryShown = false;
                if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_rx_icon_login_bottom"));
                } else {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
                }
            }
        });
        // On API level 24 only, the popup is placed by absolute window coordinates: if
        // historyLayout's top is at y=300 and it is 120 pixels tall, the popup appears at y=420.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            historyLayout.getLocationInWindow(location);
            popupWindow.showAtLocation(historyLayout, Gravity.NO_GRAVITY, location[0], location[1] + historyLayout.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(historyLayout, 0, 0);
        }
    }

    public void initView() {
        // The rx background is set first; applyRxStyle at the end restyles the remaining views
        // once they have been looked up.
        if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
            LinearLayout linearLayout = contentView.findViewById(ResourceUtils.getViewId("ky_rx_bg"));
            linearLayout.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_bg"));
        }
        // Both agreement flags start true on every view build, matching a checked checkbox, and
        // onClick toggles them.
        loginAgreed = true;// 是否选中登录协议
        registerAgreed = true;// 是否选中注册协议
        emailHistoryIcon = contentView.findViewById(ResourceUtils.getViewId("ky_show_email_iv"));
        emailHistoryIcon.setOnClickListener(this);
        historyLayout = contentView.findViewById(ResourceUtils.getViewId("ky_history_fl"));
        titleTv = contentView.findViewById(ResourceUtils.getViewId("ky_login_reg_account_title"));
        loginTab = contentView.findViewById(ResourceUtils.getViewId("ky_login"));// 登录标题按钮
        regTab = contentView.findViewById(ResourceUtils.getViewId("ky_reg"));// 注册标题按钮
        loginTab.setOnClickListener(this);
        regTab.setOnClickListener(this);
        // Presenters are created before any click can arrive, since the click handlers use them
        // directly.
        loginPresenter = new LoginPresenter(this);
        userPresenter = new AccountPresenter(this);// 个人信息操作类
        emailInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        pwdInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));

        loginBtn = contentView.findViewById(ResourceUtils.getViewId("ky_button_login"));
        loginBtn.setOnClickListener(this);
        agreementTv1 = contentView.findViewById(ResourceUtils.getViewId("ky_xieyi_tv_1"));
        agreementTv2 = contentView.findViewById(ResourceUtils.getViewId("ky_xieyi_tv_2"));
        agreementTv1.setOnClickListener(this);
        agreementTv2.setOnClickListener(this);
        // setFlags replaces all existing paint flags with the underline flag rather than adding to
        // them.
        agreementTv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementTv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        loginTabLayout = contentView.findViewById(ResourceUtils.getViewId("ky_login_tab"));// 登录注册切换按钮布局
        showPwdIcon = contentView.findViewById(ResourceUtils.getViewId("show_hidden_pwd_iv"));
        showPwdIcon.setOnClickListener(this);
        forgetPwdIcon = contentView.findViewById(ResourceUtils.getViewId("forget_pwd_tv"));
        forgetPwdIcon.setOnClickListener(this);
        googleLoginIcon = contentView.findViewById(ResourceUtils.getViewId("ky_google_login"));
        googleLoginIcon.setOnClickListener(this);
        huaweiLoginIcon = contentView.findViewById(ResourceUtils.getViewId("ky_huawei_login"));
        huaweiLoginIcon.setOnClickListener(this);
        facebookLoginIcon = contentView.findViewById(ResourceUtils.getViewId("ky_facebook_login"));
        facebookLoginIcon.setOnClickListener(this);
        naverLoginIcon = contentView.findViewById(ResourceUtils.getViewId("ky_naver_login"));
        naverLoginIcon.setOnClickListener(this);
        // Must run after the four provider icons are found, since it changes their visibility.
        updateThirdPartyVisibility();

        guestLoginBtn = contentView.findViewById(ResourceUtils.getViewId("ky_guest_login"));
        guestLoginBtn.setOnClickListener(this);
        agreeCheckBox = contentView.findViewById(ResourceUtils.getViewId("ky_checkbox_agree"));
        agreeCheckBox.setOnClickListener(this);
        backBtn = contentView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backBtn.setOnClickListener(this);
        // 填写上次登录邮箱+密码

        if (UserInfoOperateUtil.getLoginEmail() != null && UserInfoOperateUtil.getLoginEmail().size() > 0) {
            // Only in login mode is the most recent entry, the last element of the list, used to
            // prefill account and password.
            if (authMode == 0) {
                String lastEntry = UserInfoOperateUtil.getLoginEmail().get(UserInfoOperateUtil.getLoginEmail().size() - 1);
                if (lastEntry.contains(",")) {
                    String[] strings = lastEntry.split(",");
                    emailInput.setText(strings[0]);// 账号
                    pwdInput.setText(strings[1]);// 密码
                }
            }
        }
        // Runs before the mode branch so that, in register mode, updateLoginRegTabs can replace
        // the login text that applyBackArgument sets.
        applyBackArgument();
        // Non-empty static drafts from an earlier instance take priority over the history entry
        // filled in just above.
        if (authMode == 0) {// 登录
            if (!TextUtils.isEmpty(savedLoginEmail)) {
                emailInput.setText(savedLoginEmail);
            }
            if (!TextUtils.isEmpty(savedLoginPwd)) {
                pwdInput.setText(savedLoginPwd);
            }
        } else {// 注册
            titleTv.setText(ResourceUtils.getStringId("ky_login_reg_title"));// 标题
            updateLoginRegTabs();
        }
        // Called last so the rx styles override what the earlier steps applied.
        applyRxStyle(); // 应用rx样式
    }

    public final void applyRxStyle() {
        // Every view used here must already be looked up by initView; a null field would fail on
        // the first call.
        if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
            backBtn.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_icon_login_back"));
            titleTv.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_title_16_style"));
            // Re-applies the tab backgrounds and text styles for the current mode using the rx
            // resources.
            updateLoginRegTabs();
            emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_rx_icon_login_bottom"));
            emailInput.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_ic_email"));
            ImageView rxEmailImg = contentView.findViewById(ResourceUtils.getViewId("ky_rx_email"));
            rxEmailImg.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_email"));
            emailInput.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_13_normal_style"));
            emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_rx_icon_login_bottom"));

            ImageView rxPwdImg = contentView.findViewById(ResourceUtils.getViewId("ky_rx_pwd"));
            rxPwdImg.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_password"));
            pwdInput.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_ic_email"));
            pwdInput.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_13_normal_style"));
            showPwdIcon.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_icon_login_hidden"));
            forgetPwdIcon.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_icon_forget_pwd"));
            loginBtn.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_button_big_normal"));
            ViewGroup.LayoutParams layoutParams = loginBtn.getLayoutParams();
            // Fixes the submit button's width at 100 dp, converted to pixels for the current
            // screen density.
            layoutParams.width = DensityUtil.dp2px(100.0F);
            loginBtn.setLayoutParams(layoutParams);
            loginBtn.setTypeface(null, Typeface.BOLD);
            Drawable defaultButtonDrawable = ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableId("ky_rx_drawable_check_box"));
            agreeCheckBox.setButtonDrawable(defaultButtonDrawable);
            agreeCheckBox.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_rx_title")));
            agreementTv1.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_10_normal_style"));
            TextView textView = contentView.findViewById(ResourceUtils.getViewId("ky_rx_xieyi"));
            textView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_10_normal_style"));
            agreementTv2.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_10_normal_style"));
            agreeCheckBox.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_10_normal_style"));
            googleLoginIcon.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_google_min"));
            facebookLoginIcon.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_fb_min"));
            naverLoginIcon.setBackgroundResource(ResourceUtils.getMipmapId("ky_rxic_naver_bind"));
            guestLoginBtn.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_title_normal_style"));
            guestLoginBtn.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_guest_login"));
        }
    }

    /**
     * 更新登录和注册的tab-选项卡
     */
    public final void updateLoginRegTabs() {
        // Login mode shows the tab strip and the forgot-password link; register mode hides both
        // and changes the submit text.
        if (authMode == 0) {// 登录
            loginBtn.setText(ResourceUtils.getStringId("ky_login"));
            if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {// rx风格
                loginTab.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_find_pwd_selected_tab"));
                regTab.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_find_pwd_unselected_tab"));
                loginTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_select_style"));
                regTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_normal_style"));
            } else {
                loginTab.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_login_reg_selected_tab"));
                regTab.setBackgroundResource(ResourceUtils.getDrawableId("find_pwd_unselected_tab"));
                loginTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
                regTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            }
            loginTabLayout.setVisibility(View.VISIBLE);
            forgetPwdIcon.setVisibility(View.VISIBLE);
        } else {// 注册
            loginBtn.setText(ResourceUtils.getStringId("ky_register"));
            if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {// rx风格
                regTab.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_find_pwd_selected_tab"));
                loginTab.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_find_pwd_unselected_tab"));
                regTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_select_style"));
                loginTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_rx_normal_style"));
            } else {
                regTab.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_login_reg_selected_tab"));
                loginTab.setBackgroundResource(ResourceUtils.getDrawableId("find_pwd_unselected_tab"));
                regTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
                loginTab.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            }
            loginTabLayout.setVisibility(View.GONE);
            forgetPwdIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // IDs are resolved by resource name at runtime, so this is an if-else chain rather than a
        // switch on constants.
        if (v.getId() == ResourceUtils.getViewId("ky_button_login")) {
            submitForm();// 调用登录/注册方法
        } else if (v.getId() == ResourceUtils.getViewId("forget_pwd_tv")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {// 忘记密码
                // Guarded against double taps so only one forgot-password page is pushed.
                start(new ForgetPwdFragment(mSupportDialog));
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {// 返回按钮
            // Pops this fragment off the support dialog's stack.
            LoginRegFragment.this.pop();
        } else if (v.getId() == ResourceUtils.getViewId("show_hidden_pwd_iv")) {// 显示/隐藏密码
            // pwdVisible records which state the field is in, and each tap flips it along with the
            // icon and input type.
            if (pwdVisible) {
                if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
                    showPwdIcon.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_icon_login_hidden"));
                } else {
                    showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                }
                // Changing the input type moves the caret back to the start, so setSelection then
                // places it after the last character.
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdVisible = false;
                pwdInput.setSelection(pwdInput.getText().length());
            } else {
                if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
                    showPwdIcon.setBackgroundResource(ResourceUtils.getMipmapId("ky_rx_pwd_visible_selector"));
                } else {
                    showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                }
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdVisible = true;
                pwdInput.setSelection(pwdInput.getText().length());
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_google_login")) {// 谷歌登录
            onThirdPartyLogin(KyLoginApi.ThirdLoginType.Login_Tag_Google);
        } else if (v.getId() == ResourceUtils.getViewId("ky_facebook_login")) {// facebook登录
            onThirdPartyLogin(KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
        } else if (v.getId() == ResourceUtils.getViewId("ky_huawei_login")) {// 华为登录
            onThirdPartyLogin(KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
        } else if (v.getId() == ResourceUtils.getViewId("ky_naver_login")) {// naver登录
            onThirdPartyLogin(KyLoginApi.ThirdLoginType.Login_Tag_Naver);
        } else if (v.getId() == ResourceUtils.getViewId("ky_guest_login")) {// 游客登录
            // Guest login is gated on loginAgreed, the login-mode agreement flag, in either mode.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                if (loginAgreed) {// 已经勾选
                    loginPresenter.quickLogin();
                } else {
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
                }
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_checkbox_agree")) {// 协议按钮
            // Flips the flag for the current mode only, so the checkbox keeps a separate state for
            // each mode; switchLoginRegisterMode restores it when the mode changes.
            if (authMode == 0) {// 登录
                if (loginAgreed) {
                    loginAgreed = false;
                } else {
                    loginAgreed = true;
                }
            } else {// 注册
                if (registerAgreed) {
                    registerAgreed = false;
                } else {
                    registerAgreed = true;
                }
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_xieyi_tv_1")) {// 协议1
            // Records which agreement the chosen link refers to before the presenter loads it.
            agreementType = 2;
            openAgreementPage();
        } else if (v.getId() == ResourceUtils.getViewId("ky_xieyi_tv_2")) {// 协议2
            agreementType = 1;
            openAgreementPage();
        } else if (v.getId() == ResourceUtils.getViewId("ky_show_email_iv")) {// 邮箱历史按钮
            toggleEmailHistory();
        } else if (v.getId() == ResourceUtils.getViewId("ky_login")) {// 切换到登录
            // A tap on the tab already selected does nothing; otherwise the mode changes first,
            // then the drafts are swapped, then the tabs are restyled, in that order.
            if (authMode == 1) {// 需要切换
                authMode = 0;// 切换到登录
                switchLoginRegisterMode();
                updateLoginRegTabs();
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_reg")) {// 切换到注册
            if (authMode == 0) {// 需要切换
                authMode = 1;// 切换到注册
                switchLoginRegisterMode();
                updateLoginRegTabs();
            }
        }

    }

    /**
     * In login mode, the flag and arrow image flip on each tap, and the popup opens whenever saved
     * entries exist; register mode only clears the flag.
     */
    public final void toggleEmailHistory() {
        if (authMode == 0) {
            if (!emailHistoryShown) {
                emailHistoryShown = true;// 历史邮箱显示
                if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_rx_icon_login_top"));
                } else {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_top"));
                }
            } else {// 需要隐藏
                emailHistoryShown = false;// 历史邮箱隐藏
                if (MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx")) {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_rx_icon_login_bottom"));
                } else {
                    emailHistoryIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
                }
            }
            // With no saved entries no popup opens, so the arrow flips with nothing below it.
            if (UserInfoOperateUtil.getLoginEmail().size() > 0) {
                showAccountHistoryPopup();// 显示历史登录
            }
        } else {// 注册模式下不切换历史邮箱信息显示
            emailHistoryShown = false;// 历史邮箱隐藏
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        // Dialog size comes from dimension resources, and the inflated layout is added with those
        // bounds.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_account_login_reg"));
        // contentView must be attached before initView runs, because initView looks every view up
        // through it.
        viewGroup.addView(contentView, lp);
        // 初始化数据
        initView();
    }

    /**
     * 判断是否显示返回
     */
    public final void applyBackArgument() {
        // newInstance always supplies a Bundle; since it never puts "has_back", the key's default
        // of true keeps the back button visible unless a caller adds the key.
        if (getArguments() != null) {
            boolean hasBack = getArguments().getBoolean("has_back", true);// 是否显示返回
            // Resets the submit text to login; initView later switches it to register text when
            // authMode is 1.
            loginBtn.setText(ResourceUtils.getStringId("ky_login"));
            if (hasBack) {// 有后退
                backBtn.setVisibility(View.VISIBLE);
            } else {
                backBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新第三方登录
     */
    public final void updateThirdPartyVisibility() {
        List<SDKConfigBean.SupportLoginBean> loginBeanList = SDKSetUtils.getSupportLoginType();
        // 默认先隐藏第三方登录
        googleLoginIcon.setVisibility(View.GONE);
        // Every provider icon starts hidden, so an empty config list leaves none of them shown.
        facebookLoginIcon.setVisibility(View.GONE);
        huaweiLoginIcon.setVisibility(View.GONE);
        naverLoginIcon.setVisibility(View.GONE);

        // Shows the icon whose type string matches each configured entry; unknown types are
        // ignored and duplicates just set the same icon visible again.
        for (int i = 0; i < loginBeanList.size(); i++) {
            if (TextUtils.equals(loginBeanList.get(i).getType(), "google")) {
                googleLoginIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(loginBeanList.get(i).getType(), "facebook")) {
                facebookLoginIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(loginBeanList.get(i).getType(), "huawei")) {
                huaweiLoginIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(loginBeanList.get(i).getType(), "naver")) {
                naverLoginIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 三方登录
     */
    public final void onThirdPartyLogin(KyLoginApi.ThirdLoginType thirdLoginType) {
        // Double-tap guarded and gated on loginAgreed like the other login entry points; the
        // presenter gets the host activity for the provider flow.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            if (loginAgreed) {// 已经勾选
                loginPresenter.startThirdLogin(mContext, thirdLoginType);
            } else {
                showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            }
        }
    }

    /**
     * 登出用户
     */
    public final void logoutUser() {
        // Steps run in order: presenter logout, delete the cached user, clear the success flag,
        // notify the registered callback if one is set, post the logout event, then close the
        // dialog.
        userPresenter.logout();
        // 删除当前登录缓存
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null) {
            loginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void onLoginSuccess(String email, String accountType, LoginBean bean) {
        // Stores the account type and disables the submit button so a second login cannot start
        // while the follow-up dialogs are shown.
        this.loginAccountType = accountType;

        View submitBtn = contentView.findViewById(ResourceUtils.getViewId("ky_button_login"));
        submitBtn.setClickable(false);// 按钮禁用
        mSupportDialog.onDialogDismiss();
        lastAccount = email;// 登陆成功的账号
        // A delete_account value of 1 means the account is pending deletion: the success flag is
        // cleared and the user must choose between resuming it and cancelling.
        if (bean.getDelete_account() == 1) {// 账号是注销状态
            CommonPartyInit.isLoginSuccess = false;
            KyChangeAccountDialog changeAccountDialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_account_status")), bean.getDelete_msg(),
                    mContext.getString(ResourceUtils.getStringId("ky_account_resume")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            // Cancel logs the user fully out through logoutUser; confirm asks the presenter to
            // restore the account, using the host activity as context.
            changeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onCancel() {
                    logoutUser();
                }

                @Override
                public void onConfirm() {
                    restoreAccount(getHostActivity(LoginRegFragment.this));
                }
            });
            changeAccountDialog.show();
        } else {
            KyEnterGameToast.showShortToast(mContext, email, accountType);
            // For an active account a welcome toast is shown, then the warning dialog runs and, on
            // any state it reports, the net login result is delivered.
            WarnDialog.showWarn(mContext, bean, new OnLoginStateCallback() {
                @Override
                public void onStateChange(int state) {
                    KyLoginCallBackUtils.onNetLoginResult();
                }
            });
        }
    }

    @Override
    public void onLoginComplete() {

    }

    @Override
    public void showDeleteInfo(int code, DeleteInfo deleteInfo) {

    }

    /**
     * 恢复账号
     */
    public final void restoreAccount(Context context) {
        // Passes the "restore" action to the presenter's shared delete-or-restore call.
        userPresenter.deleteOrRestoreAccount(context, "restore");
    }
}
