/*
 * Builds the user center inside the host dialog: fillViewHolder inflates the layout and calls
 * initView, which wires click targets, shows only the login providers listed in config and asks a
 * BindStatusPresenter for the account's bind state. That state comes back through updateBindState,
 * which fills the email and phone rows, sets one bound flag per provider and attaches this
 * fragment as click listener on unbound icons. onClick dispatches every click by view id and reads
 * those flags to skip providers already bound, while onBindSuccess flips a single flag and icon
 * after a bind finishes. The views are looked up in initView, so fillViewHolder must run before
 * any presenter callback touches them.
 */
package com.app.login_ky.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.login.KyWebAccountActivity;
import com.app.login_ky.ui.phone.PhoneBindFragment;
import com.app.login_ky.ui.user.presentation.update.UpdatePwdFragment;
import com.app.login_ky.ui.user.presentation.upgrade.BindEmailFragment;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.presenter.BindStatusPresenter;
import com.app.login_ky.ui.user.presenter.ThirdLoginPresenter;
import com.app.login_ky.ui.user.view.AccountView;
import com.app.login_ky.ui.user.view.BindStatusView;
import com.app.login_ky.ui.user.view.ThirdLoginView;
import com.app.login_ky.utils.KyLoginApi;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the user center screen inside the SDK dialog. It shows email and phone binding, the
 * third-party login providers enabled by config, account switching, and account deletion. Bind
 * state arrives asynchronously through updateBindState and onBindSuccess.
 */
public class UserCenterFragment extends SupportBaseFragment implements View.OnClickListener, AccountView, BindStatusView, ThirdLoginView {

    /**
     * Set in fillViewHolder before initView runs; every view lookup in initView goes through it,
     * so it is null until the fragment is filled.
     */
    public View rootView;
    /**
     * Only used by logout in this fragment, to sign the account out.
     */
    public AccountPresenter accountPresenter;
    /**
     * Starts the provider-specific bind flow from onClick; the success path lands in
     * onBindSuccess.
     */
    public ThirdLoginPresenter thirdLoginPresenter;

    public UserCenterFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    /**
     * The bundle stays empty: the host dialog reaches the fragment through the constructor, not
     * through arguments.
     */
    public static UserCenterFragment newInstance(ISupportDialog iSupportDialog) {
        UserCenterFragment fragment = new UserCenterFragment(iSupportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both accessors return the same field; the anonymous email listeners in updateBindState use
     * them to hand the host dialog to the next fragment.
     */
    public static ISupportDialog getDialogOf(UserCenterFragment fragment) {
        return fragment.mSupportDialog;
    }

    public static ISupportDialog getDialogFrom(UserCenterFragment fragment) {
        return fragment.mSupportDialog;
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        // Width and height come from dimension resources looked up by name, and the height uses
        // the long variant for this screen.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // The inflated view is kept in rootView so initView can find its children.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_user_center"));
        viewGroup.addView(rootView, layoutParams);
        // Must follow addView, because initView looks up children of rootView and assumes the
        // layout is in place.
        initView();
    }

    /**
     * These views are assigned in initView and rewritten by updateBindState and onBindSuccess;
     * they are null before initView.
     */
    public TextView emailText;
    public TextView phoneText;
    public TextView emailBindButton;
    public TextView phoneBindButton;
    public ImageView googleIcon;
    public ImageView huaweiIcon;
    public ImageView facebookIcon;
    public ImageView naverIcon;
    public ImageView lineIcon;
    public ImageView twitterIcon;
    public Button preambleCodeButton;
    /**
     * Each bound flag starts false, so every provider counts as unbound until updateBindState or
     * onBindSuccess says otherwise.
     */
    public boolean huaweiBound=false;

    public boolean googleBound=false;
    public boolean facebookBound=false;
    public boolean naverBound=false;
    public boolean lineBound=false;
    public boolean twitterBound=false;


    /**
     * Creates the presenters first, since the bind state request at the end reports back into this
     * fragment's views and flags.
     */
    public void initView() {
        accountPresenter = new AccountPresenter(this);
        thirdLoginPresenter = new ThirdLoginPresenter(this);
        // Kept only as a local; its loadBindState call at the end of this method is the one use
        // here.
        BindStatusPresenter presenter = new BindStatusPresenter(this);
        FrameLayout bindPhoneLayout = rootView.findViewById(ResourceUtils.getViewId("ky_fl_bind_phone"));
        // Only the exact value "0" hides the phone row; any other value, including an empty
        // string, shows it.
        String isPhone = MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "IS_PHONE");
        if (isPhone.equals("0")) {
            bindPhoneLayout.setVisibility(View.GONE);
        } else {
            bindPhoneLayout.setVisibility(View.VISIBLE);
        }
        rootView.findViewById(ResourceUtils.getViewId("ky_button_change_account")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        preambleCodeButton=rootView.findViewById(ResourceUtils.getViewId("ky_button_preamble_code"));
        preambleCodeButton.setOnClickListener(this);
        emailText=rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        phoneText=rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_phone"));
        emailBindButton=rootView.findViewById(ResourceUtils.getViewId("ky_button_bind_email"));
        phoneBindButton=rootView.findViewById(ResourceUtils.getViewId("ky_button_bind_phone"));
       googleIcon=rootView.findViewById(ResourceUtils.getViewId("ky_image_google_bind"));
        huaweiIcon=rootView.findViewById(ResourceUtils.getViewId("ky_image_huawei_bind"));
        facebookIcon=rootView.findViewById(ResourceUtils.getViewId("ky_image_facebook_bind"));
        naverIcon=rootView.findViewById(ResourceUtils.getViewId("ky_image_naver_bind"));
        lineIcon=rootView.findViewById(ResourceUtils.getViewId("ky_image_line_bind"));
        twitterIcon=rootView.findViewById(ResourceUtils.getViewId("ky_image_twitter_bind"));
        rootView.findViewById(ResourceUtils.getViewId("ky_user_text_delete")).setOnClickListener(this);

        // All six provider icons are hidden first so that only types listed in config become
        // visible; a type listed twice just sets VISIBLE again. The preamble code button is not
        // reset here, so its starting visibility is whatever the layout gives it.
        lineIcon.setVisibility(View.GONE);
        naverIcon.setVisibility(View.GONE);
        facebookIcon.setVisibility(View.GONE);
        googleIcon.setVisibility(View.GONE);
        huaweiIcon.setVisibility(View.GONE);
        twitterIcon.setVisibility(View.GONE);

        List<SDKConfigBean.SupportLoginBean> loginTypes = SDKSetUtils.getSupportLoginType();

        // A null list is treated as empty, so the loop runs zero times and every provider icon
        // stays hidden.
        if(loginTypes == null){
            loginTypes = new ArrayList<>();
        }
        // Each entry is compared against every known type name; an unknown or null type matches
        // none and changes nothing.
        for(SDKConfigBean.SupportLoginBean supportLoginBean : loginTypes){
            if(TextUtils.equals(supportLoginBean.getType(),"facebook")){
                facebookIcon.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(supportLoginBean.getType(),"huawei")){
                huaweiIcon.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(supportLoginBean.getType(),"google")){
                googleIcon.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(supportLoginBean.getType(),"naver")){
                naverIcon.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(supportLoginBean.getType(),"line")){
                lineIcon.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(supportLoginBean.getType(),"twitter")){
                twitterIcon.setVisibility(View.VISIBLE);
            }

            if(TextUtils.equals(supportLoginBean.getType(),"preamble_code")){
                preambleCodeButton.setVisibility(View.VISIBLE);
            }
        }
        // Called last, after all views are found and hidden or shown, because the result writes
        // into those views.
        presenter.loadBindState();
    }
    /**
     * The steps run in order: presenter logout, removal of the stored login user, clearing the
     * global login flag, notifying the login callback, posting the logout event, and finally
     * closing the dialog.
     */
    private void logout() {
        accountPresenter.logout();
        // 删除登录用户
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        // The login callback may never have been set; in that case the change notice is skipped
        // and the rest of logout still runs.
        if (loginCallBack != null) {
            loginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        // Closing the dialog comes last so every logout step finishes while the fragment is still
        // attached to it.
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_change_account")) {
            // Switching accounts asks for confirmation first; only onConfirm logs out, and cancel
            // leaves the session as it is.
            KyChangeAccountDialog dialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_dialog_exit_title")), mContext.getString(ResourceUtils.getStringId("ky_dialog_exit_content")), mContext.getString(ResourceUtils.getStringId("ky_confirm")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            dialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    logout();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        } else if (id == ResourceUtils.getViewId("ky_button_bind_phone")) {
            // This branch is reached only while the phone is unbound, since updateBindState
            // attaches this listener only in that case.
            start(PhoneBindFragment.newInstance(mSupportDialog, false));
        } else if (id == ResourceUtils.getViewId("ky_button_close")) {
            // Closes the whole dialog, not just this fragment.
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_image_google_bind")) {
            // The flags are set by updateBindState and onBindSuccess. A listener attached while
            // a provider was unbound stays on the icon after it becomes bound, so this early
            // return is what stops a second bind attempt for the same provider. The same check
            // guards each provider below.
            if(googleBound){
                return;
            }
            thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google);
        } else if (id == ResourceUtils.getViewId("ky_image_huawei_bind")) {
            if(huaweiBound){
                return;
            }
            thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
        } else if (id == ResourceUtils.getViewId("ky_image_facebook_bind")) {
            if(facebookBound){
                return;
            }
            thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
        } else if (id == ResourceUtils.getViewId("ky_image_naver_bind")) {
            if(naverBound){
                return;
            }
            thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
        } else if (id == ResourceUtils.getViewId("ky_image_line_bind")) {
            if(lineBound){
                return;
            }
            thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line);
        } else if (id == ResourceUtils.getViewId("ky_image_twitter_bind")) {
            if(twitterBound){
                return;
            }
            thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
        }else if(id == ResourceUtils.getViewId("ky_user_text_delete")){
//            启动注销账号webview
            Intent intent = new Intent(mContext, KyWebAccountActivity.class);
            // The dialog is dismissed right after the account web screen is started, so the user
            // does not return to this screen when that activity closes.
            mContext.startActivity(intent);
            mSupportDialog.onDialogDismiss();
        }else if (id == ResourceUtils.getViewId("ky_button_preamble_code")) {
            // Reached only when config listed the preamble code type or the layout shows the
            // button by default.
            start(PreambleCodeFragment.newInstance(mSupportDialog));
        }
    }

    /**
     * Required by the view interface; this screen does nothing with deletion info.
     */
    @Override
    public void showDeleteInfo(int type, DeleteInfo deleteInfo) {
        
    }


    @Override
    public void updateBindState(UserModuleBean.FbUserModulesBean bindEmailBean, UserModuleBean.FbUserModulesBean bindPhoneBean, UserModuleBean.FbUserModulesBean gIdBean, UserModuleBean.FbUserModulesBean fIdBean, UserModuleBean.FbUserModulesBean nIdBean, UserModuleBean.FbUserModulesBean lIdBean, UserModuleBean.FbUserModulesBean tIdBean,UserModuleBean.FbUserModulesBean hIdBean, String uId) {
        // A null email bean counts as unbound. When bound, the button is relabelled for password
        // update and its listener is replaced, so only one email listener is active at a time.
        if (bindEmailBean != null && bindEmailBean.is_bind()) {
            emailText.setText(bindEmailBean.getEmail());
            emailBindButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd_2")));
            emailBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Phone data is read when the button is clicked, from the bean captured in
                    // this call. With a null phone bean, for example, UpdatePwdFragment gets an
                    // empty phone and false for phoneIsBind.
                    String phone = "";
                    boolean phoneIsBind = false;
                    if (bindPhoneBean != null) {
                        phone = bindPhoneBean.getMobile();
                        phoneIsBind = bindPhoneBean.is_bind();
                    }
                    // The email passed on is the one from the bean captured here, not the text
                    // currently shown in emailText.
                    start(UpdatePwdFragment.newInstance(getDialogOf(UserCenterFragment.this), phoneIsBind, uId, phone, bindEmailBean.getEmail()));
                }
            });

        } else {
            // Unbound email opens BindEmailFragment instead; the new listener replaces the
            // password update one from an earlier call.
            emailText.setText(mContext.getString(ResourceUtils.getStringId("ky_user_unbind")));
            emailBindButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_bind")));
            emailBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    start(BindEmailFragment.newInstance(getDialogFrom(UserCenterFragment.this)));
                }
            });
        }
        if (bindPhoneBean != null && bindPhoneBean.is_bind()) {
            phoneText.setText(bindPhoneBean.getMobile());
            // INVISIBLE keeps the button's space in the layout so the row does not shift, and the
            // hidden button takes no clicks.
            phoneBindButton.setVisibility(View.INVISIBLE);
        } else {
            phoneText.setText(mContext.getString(ResourceUtils.getStringId("ky_user_unbind")));
            phoneBindButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_bind")));
            phoneBindButton.setVisibility(View.VISIBLE);
            // The shared onClick handles this id by opening PhoneBindFragment.
            phoneBindButton.setOnClickListener(UserCenterFragment.this);
        }

        // A null bean counts as unbound. The bound branch swaps the image but leaves any listener
        // from an earlier unbound state attached; the unbound branch always reattaches this
        // fragment as listener.
        if (gIdBean != null && gIdBean.is_bind()) {
            googleBound=true;
            googleIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_google_bind"));
        } else {
            googleBound=false;
            googleIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_google_unbind"));
            googleIcon.setOnClickListener(UserCenterFragment.this);
        }

        // Facebook, Naver, Line and Twitter follow the same pattern as Google, each with its own
        // flag and images named ky_ic_<provider>_bind or _unbind.
        if (fIdBean != null && fIdBean.is_bind()) {
            facebookBound=true;
            facebookIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_facebook_bind"));
        } else {
            facebookBound=false;
            facebookIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_facebook_unbind"));
            facebookIcon.setOnClickListener(UserCenterFragment.this);
        }

        if (nIdBean != null && nIdBean.is_bind()) {
            naverBound=true;
            naverIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_naver_bind"));
        } else {
            naverBound=false;
            naverIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_naver_unbind"));
            naverIcon.setOnClickListener(UserCenterFragment.this);
        }

        if (lIdBean != null && lIdBean.is_bind()) {
            lineBound=true;
            lineIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_line_bind"));
        } else {
            lineBound=false;
            lineIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_line_unbind"));
            lineIcon.setOnClickListener(UserCenterFragment.this);
        }

        if (tIdBean != null && tIdBean.is_bind()) {
            twitterBound=true;
            twitterIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_twitter_bind"));
        } else {
            twitterBound=false;
            twitterIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_twitter_unbind"));
            twitterIcon.setOnClickListener(UserCenterFragment.this);
        }

        // Huawei uses differently named images, ky_hw_bind and ky_hw_unbind, unlike the other
        // providers.
        if (hIdBean != null && hIdBean.is_bind()) {
            huaweiBound = true;
            huaweiIcon.setImageResource(ResourceUtils.getMipmapId("ky_hw_bind"));
        }else{
            huaweiBound = false;
            huaweiIcon.setImageResource(ResourceUtils.getMipmapId("ky_hw_unbind"));
            huaweiIcon.setOnClickListener(UserCenterFragment.this);
        }
    }

    /**
     * Required by the view interface; results of that kind cause no change on this screen.
     */
    @Override
    public void showResult(int type) {

    }

    /**
     * Only the matching provider's flag and image change; email, phone and other providers keep
     * their state. For example, bindType 9 sets naverBound to true and swaps the Naver image, so a
     * later Naver click returns early in onClick.
     */
    @Override
    public void onBindSuccess(int bindType) {
        // bind types: 6 google, 7 facebook, 9 naver, 10 line, 11 twitter, 13 huawei
        if(bindType==6){
            googleBound=true;
            googleIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_google_bind"));

        }else if(bindType==7){
            facebookBound=true;
            facebookIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_facebook_bind"));

        }else if(bindType==9){
            naverBound=true;
            naverIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_naver_bind"));

        }else if(bindType==10){
            lineBound=true;
            lineIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_line_bind"));

        }else if(bindType==11){
            twitterBound=true;
            twitterIcon.setImageResource(ResourceUtils.getMipmapId("ky_ic_twitter_bind"));

        }else if(bindType == 13){
            huaweiBound = true;
            huaweiIcon.setImageResource(ResourceUtils.getMipmapId("ky_hw_bind"));
        }
        // Shown for every bindType, including values matching none of the branches above, which
        // change no icon but still show this hint.
        new HintDialog(mContext, 8, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account")), mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();

    }
}
