/*
 * FindPwdFragment builds this page as its phone tab. It displays the bound email and phone, sends
 * a code to the phone and checks the code the user enters. fillViewHolder inflates the layout, and
 * initView reads the arguments written by newInstance, binds the views and creates a
 * PhoneBindPresenter that answers through onCodeResult. Result 1 starts a 60-second countdown on
 * the send button, and result 7 opens ConfirmPwdFragment with the typed code. initView must run
 * before any click or callback, because it assigns the presenter and every view used later.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.phone.presenter.PhoneBindPresenter;
import com.app.login_ky.ui.phone.view.PhoneCodeView;

public class FindPwdPhoneFragment extends SupportBaseFragment implements View.OnClickListener, PhoneCodeView {
    public View rootView;
    /**
     * authToken goes to every presenter call, while offset is passed only to ConfirmPwdFragment.
     */
    public String authToken, offset;
    public CountDownTimer countDownTimer;
    public PhoneBindPresenter presenter;
    public EditText codeInput;
    public TextView sendCodeButton;
    /**
     * Read from the arguments and forwarded to ConfirmPwdFragment; false when the key is missing.
     */
    public boolean isFindPwd;

    public FindPwdPhoneFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_phone"));
        viewGroup.addView(rootView, params);
        initView();
    }

    /**
     * Greys out and disables the send button for 60 seconds, ticking once per second. Only
     * onFinish makes the button clickable again.
     */
    private void startCountDown() {
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeButton.setClickable(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    // Long division truncates, so 42,700 ms left shows 42 followed by the seconds
                    // unit string.
                    String text = (millisUntilFinished / 1000) + (mContext.getString(ResourceUtils.getStringId("ky_unit_second")));
                    sendCodeButton.setText(text);
                    // Set to false again on each tick so the button cannot be re-enabled
                    // mid-countdown.
                    sendCodeButton.setClickable(false);
                }

            }

            @Override
            public void onFinish() {
                if (sendCodeButton != null) {
                    sendCodeButton.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                }
                sendCodeButton.setClickable(true);
            }
        }.start();
    }

    public void initView() {
        presenter = new PhoneBindPresenter(this);
        // Empty defaults keep the text views from receiving null when there are no arguments.
        String email = "", phone = "";
        if (getArguments() != null) {
            authToken = getArguments().getString("auth_token", "");
            offset = getArguments().getString("offset", "");
            phone = getArguments().getString("phone", "");
            email = getArguments().getString("email", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }
        // No back button is wired on this page; the hosting FindPwdFragment handles going back.
        rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);
        TextView emailText = rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        TextView phoneText = rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_phone"));
        sendCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));

        emailText.setText(email);
        phoneText.setText(phone);
        sendCodeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_next")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Sends the trimmed code, the literal 3, an empty third argument and the token; the
            // stored offset is not used for this check.
            presenter.checkPhoneVerifyCode(3, codeInput.getText().toString().trim(), "", authToken);
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only the token is sent; the phone shown on screen is not passed to the presenter.
            presenter.sendPhoneCodeWithToken(authToken);
        }
    }

    /**
     * The keys written here must match those read in initView. The phone comes before the email in
     * the parameter list.
     */
    public static FindPwdPhoneFragment newInstance(ISupportDialog iSupportDialog, String authToken, String phone, String email, String offset, boolean isFindPwd) {
        FindPwdPhoneFragment fragment = new FindPwdPhoneFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putString("auth_token", authToken);
        bundle.putString("phone", phone);
        bundle.putString("email", email);
        bundle.putString("offset", offset);
        bundle.putBoolean("isFindPwd", isFindPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCodeResult(int type) {
        // Result 1 locks the send button before showing the toast. Any result other than 1 and 7
        // is ignored.
        if (type == 1) {
            startCountDown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (type == 7) {
            // Opens the confirmation page with type 3, the stored offset, the token, the current
            // trimmed input and the isFindPwd flag.
            start(ConfirmPwdFragment.newInstance(mSupportDialog, 3, offset, authToken, codeInput.getText().toString().trim(), isFindPwd));
        }
    }
}
