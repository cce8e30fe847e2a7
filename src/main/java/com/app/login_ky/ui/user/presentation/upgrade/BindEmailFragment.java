/*
 * Shows a form that binds an email and password to the current account, using a code sent to that
 * email. The send-code button asks PhoneBindPresenter for an email code, with purpose 6 when
 * UserInfoOperateUtil.isUpgrade() is true and 4 otherwise. The bind button passes the email,
 * password and code to AccountPresenter.bindAccount. On code type 1, a 60-second countdown locks
 * the send button. On result type 1, a success HintDialog is shown and the hosting dialog is
 * closed.
 */
package com.app.login_ky.ui.user.presentation.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.phone.presenter.PhoneBindPresenter;
import com.app.login_ky.ui.phone.view.PhoneCodeView;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.view.AccountView;

/**
 * 绑定邮箱
 */
public class BindEmailFragment extends SupportBaseFragment implements View.OnClickListener, PhoneCodeView, AccountView {
    public TextView sendCodeView;
    public EditText emailInput;
    public EditText codeInput;
    public EditText pwdInput;
    /**
     * Holds the timer most recently started by startCountdown.
     */
    public CountDownTimer countDownTimer;
    public PhoneBindPresenter phonePresenter;
    public AccountPresenter userPresenter;
    public ImageView showPwdIcon;
    public View contentView;
    public boolean pwdVisible = false;

    public BindEmailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static BindEmailFragment newInstance(ISupportDialog supportDialog) {
        BindEmailFragment fragment = new BindEmailFragment(supportDialog);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int heightLong = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, heightLong);

        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_email"));
        container.addView(contentView, params);
        initView();
    }

    public void initView() {
        // Two presenters share this fragment as their view: one sends codes and reports through
        // onCodeResult, the other binds the account and reports through showResult.
        phonePresenter = new PhoneBindPresenter(this);
        userPresenter = new AccountPresenter(this);
        contentView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        contentView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        contentView.findViewById(ResourceUtils.getViewId("ky_button_login")).setOnClickListener(this);
        sendCodeView = contentView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));

        emailInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        codeInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        pwdInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        showPwdIcon = contentView.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));
        sendCodeView.setOnClickListener(this);
        showPwdIcon.setOnClickListener(this);
        // A send-button label longer than 10 characters is shrunk to 9sp, the default unit of
        // setTextSize(float), so it fits.
        if (sendCodeView.getText().length() > 10) {
            sendCodeView.setTextSize(9);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            // Debounced as for the bind button; a detected double click sends nothing.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                if (UserInfoOperateUtil.isUpgrade()) {
                    //升级账号绑定邮箱发送验证码
                    phonePresenter.sendEmailVerifyCode(emailInput.getText().toString().trim(), 6);
                } else {
                    phonePresenter.sendEmailVerifyCode(emailInput.getText().toString().trim(), 4);
                }
            }
        } else if (id == ResourceUtils.getViewId("ky_button_login")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // The arguments are email, password and code, in that order, each trimmed of
                // surrounding whitespace.
                userPresenter.bindAccount(emailInput.getText().toString().trim(), pwdInput.getText().toString().trim(),
                        codeInput.getText().toString().trim());
            }
        } else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {
            if (pwdVisible) {
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                // Hidden state uses the text class with the password variation; the visible state
                // below uses the visible-password variation alone.
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdVisible = false;
                // Moves the cursor back to the end of the text after the input type changes.
                pwdInput.setSelection(pwdInput.getText().length());
            } else {
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdVisible = true;
                pwdInput.setSelection(pwdInput.getText().length());
            }
        }
    }

    @Override
    public void onCodeResult(int type) {
        // Only type 1 starts the countdown and shows the toast; other types do nothing here.
        if (type == 1) {
            startCountdown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }
    }

    @Override
    public void showResult(int type) {
        if (type == 1) {
            // HintDialog is built with the mode argument 5 and the title, message and button
            // texts.
            HintDialog successDialog = new HintDialog(mContext, 5, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account")), mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success")),
                    mContext.getString(ResourceUtils.getStringId("ky_play_game_continue")));
            successDialog.show();
            // The success dialog is shown first, then the hosting dialog is told to dismiss.
            mSupportDialog.onDialogDismiss();
        }
    }

    /**
     * Left empty; this screen does not use the delete-info callback.
     */
    @Override
    public void showDeleteInfo(int type, DeleteInfo deleteInfo) {

    }

    private void startCountdown() {
        // The label is greyed and the button disabled before the timer starts, so it cannot be
        // clicked during the countdown.
        sendCodeView.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_c8b090_50")));
        sendCodeView.setClickable(false);
        // Runs for 60,000 ms with a tick every 1,000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeView != null) {
                    // Integer division drops the part-second: 45,300 ms remaining shows "45"
                    // followed by the seconds unit string.
                    String sendTxt = (millisUntilFinished / 1000) + getHostActivity(BindEmailFragment.this).getString(ResourceUtils.getStringId("ky_unit_second"));
                    sendCodeView.setText(sendTxt);
                    sendCodeView.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeView != null) {
                    // When time runs out, the resend label and active colour are restored.
                    sendCodeView.setText(getActivityForText(BindEmailFragment.this).getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendCodeView.setTextColor(ContextCompat.getColor(getActivityForColor(BindEmailFragment.this), ResourceUtils.getColorId("ky_color_eec883")));
                }
                // Re-enabling sits outside the null check, unlike the text and colour updates.
                sendCodeView.setClickable(true);
            }
        }.start();
    }

    /**
     * This helper and the two below each return the fragment's mContext typed as Activity, used
     * for string and colour lookups inside the timer.
     */
    public static Activity getHostActivity(BindEmailFragment bindEmailFragment) {
        return bindEmailFragment.mContext;
    }

    public static Activity getActivityForText(BindEmailFragment bindEmailFragment) {
        return bindEmailFragment.mContext;
    }

    public static Activity getActivityForColor(BindEmailFragment bindEmailFragment) {
        return bindEmailFragment.mContext;
    }
}
