/*
 * Consent screen shown before login, with two checkboxes that both start ticked and must both stay
 * ticked for confirm to proceed. Confirm stores an agreed flag in shared preferences, dismisses
 * this dialog and opens a LoginDialog on the top activity; cancel asks the login callback to exit
 * the game. Tapping either protocol link records protocolType and asks AccountPresenter to load
 * the agreement, and when the presenter reports result 9 the matching UserProtocolFragment is
 * started on the UI thread.
 */
package com.app.login_ky.ui.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.user.presentation.UserProtocolFragment;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.view.AccountView;

/**
 * 协议
 */

public class ProtocolFragment extends SupportBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AccountView {

    public View rootView;
    public TextView gameProtocolText;
    public TextView userProtocolText;
    public CheckBox gameCheck;
    public CheckBox userCheck;
    public Button cancelButton;
    public Button confirmButton;
    /**
     * Mirrors gameCheck: it starts true to match the initial setChecked(true) and changes only in
     * onCheckedChanged.
     */
    public boolean gameChecked = true;
    public boolean userChecked = true;
    /**
     * Set by the tapped link (2 for game, 1 for user) and read later in showResult, so a second
     * tap before the result arrives changes which page opens.
     */
    public int protocolType;
    public AccountPresenter presenter;

    public ProtocolFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    public static ProtocolFragment newInstance(ISupportDialog iSupportDialog){
        ProtocolFragment fragment = new ProtocolFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // The content size comes from fixed dimen resources; initView relies on rootView being
        // assigned here.
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_protocol")), layoutParams );
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // The presenter reports back through the AccountView methods this fragment implements,
        // chiefly showResult.
        presenter = new AccountPresenter(this);
        gameProtocolText = (TextView) rootView.findViewById(ResourceUtils.getViewId("protocol_fragment_text_game_protocol"));
        userProtocolText = (TextView) rootView.findViewById(ResourceUtils.getViewId("protocol_fragment_text_user_protocol"));
        gameCheck = (CheckBox) rootView.findViewById(ResourceUtils.getViewId("protocol_fragment_check_game"));
        userCheck = (CheckBox) rootView.findViewById(ResourceUtils.getViewId("protocol_fragent_check_user"));
        cancelButton = (Button) rootView.findViewById(ResourceUtils.getViewId("protocol_fragent_btn_cancel"));
        confirmButton = (Button) rootView.findViewById(ResourceUtils.getViewId("protocol_fragent_btn_confirm"));

        gameProtocolText.setOnClickListener(this);
        userProtocolText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The boxes are ticked before the listeners are attached, so this does not pass through
        // onCheckedChanged; the fields already default to true to match.
        gameCheck.setChecked(true);
        userCheck.setChecked(true);

        gameCheck.setOnCheckedChangeListener(this);
        userCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == ResourceUtils.getViewId("protocol_fragment_check_game")){
            gameChecked = isChecked;
        }else if (compoundButton.getId() == ResourceUtils.getViewId("protocol_fragent_check_user")){
            userChecked = isChecked;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("protocol_fragment_text_game_protocol")){
            // The game protocol uses type 2 and the user protocol uses type 1. The page opens only
            // after the agreement load reports back through showResult.
            protocolType = 2;
            requestProtocol();

        } else if (view.getId() == ResourceUtils.getViewId("protocol_fragment_text_user_protocol")){
            protocolType = 1;
            requestProtocol();
        }else if (view.getId() == ResourceUtils.getViewId("protocol_fragent_btn_cancel")){
            // Cancel saves no consent; if no login callback is registered, only the dialog is
            // dismissed.
            BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
            if (null != loginCallBack){
                loginCallBack.exitGame();
            }
            mSupportDialog.onDialogDismiss();
        }else if (view.getId() == ResourceUtils.getViewId("protocol_fragent_btn_confirm")){
            // With either box unticked, isAgreementChecked shows a tip and the dialog stays open.
            if (isAgreementChecked()){
                //完成协议
                mSupportDialog.onDialogDismiss();
                // Value 1 under SW_PROTOOL_AGREE records that both protocols were accepted.
                AppSharedPreferences.saveInt("SW_PROTOOL_AGREE", 1);
                Activity activity = ActivityStack.getTopActivity();
                // If the stack has no top activity, only an error is logged and no login dialog
                // appears, although this dialog is already dismissed.
                if (null != activity){
                    LoginDialog loginDialog = new LoginDialog(activity, 10001);
                    loginDialog.show();
                }else {
                    KyLog.e("获取栈顶Activity失败");
                }
            }
        }
    }

    private void requestProtocol() {
        presenter.loadAgreement(mContext);
    }

    @Override
    public void showResult(int type) {
        // Only result 9 opens a page and every other type is ignored; the start is posted with
        // runOnUiThread so the fragment change happens on the main thread whatever thread the
        // callback came on.
        if (type == 9){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    start(UserProtocolFragment.newInstance(mSupportDialog, protocolType));
                }
            });
        }
    }

    @Override
    public void showDeleteInfo(int type, DeleteInfo info) {

    }

    /**
     * Returns true only when both boxes are ticked; otherwise it shows the protocol tip toast as a
     * side effect and returns false.
     */
    public final boolean isAgreementChecked() {
        if (gameChecked && userChecked){
            return true;
        }else {
            showToast(ResourceUtils.getStringId("ky_protocol_tips"));
            return false;
        }
    }
}
