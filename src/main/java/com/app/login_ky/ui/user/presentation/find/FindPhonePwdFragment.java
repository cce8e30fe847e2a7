/*
 * Verification step for recovering a password through a bound phone. It shows the account name and
 * phone, sends a code to that phone and checks the code the user types. newInstance writes the
 * token, username, mobile and two offsets into the arguments. fillViewHolder inflates the layout
 * and calls initView, which reads those values, binds the views and creates a PhoneBindPresenter
 * that reports back through onCodeResult. Result 1 starts a 60-second countdown on the send
 * button, result 7 opens ConfirmPwdFragment, and the back button pops this page.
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

public class FindPhonePwdFragment extends SupportBaseFragment implements View.OnClickListener, PhoneCodeView {
    public View rootView;

    /**
     * Stays null until initView runs with arguments present, and is then sent with every presenter
     * call.
     */
    public String authToken;

    /**
     * The "" defaults keep these fields non-null when arguments are missing. initView overwrites
     * them from the bundle.
     */
    public String username = "", zoneOffset = "", phoneOffset = "", mobile = "";
    public CountDownTimer countDownTimer;
    public PhoneBindPresenter presenter;
    public EditText codeInput;
    public TextView sendCodeButton;

    public FindPhonePwdFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    /**
     * Greys out and disables the send button for 60 seconds, ticking once per second. It becomes
     * clickable again only when the timer finishes.
     */
    private void startCountDown() {
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeButton.setClickable(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    // With 42,700 ms remaining, long division yields 42, followed by the seconds
                    // unit string.
                    String text = (millisUntilFinished / 1000) + (mContext.getString(ResourceUtils.getStringId("ky_unit_second")));
                    sendCodeButton.setText(text);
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

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_phone_pwd"));
        viewGroup.addView(rootView, params);
        initView();
    }

    public void initView() {
        // The presenter is created before any listener is attached below, so no click can reach a
        // null presenter.
        presenter = new PhoneBindPresenter(this);
        if (getArguments() != null) {
            authToken = getArguments().getString("auth_token", "");
            username = getArguments().getString("username", "");
            mobile = getArguments().getString("mobile", "");
            zoneOffset = getArguments().getString("zoneOffset", "");
            phoneOffset = getArguments().getString("phoneOffset", "");
        }
        // Unlike the email and phone pages built by FindPwdFragment, this layout's back button is
        // wired here and pops the page.
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);

        TextView phoneText = rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_phone"));
        TextView accountText = rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_account"));
        phoneText.setText(mobile);
        accountText.setText(username);
        sendCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        sendCodeButton.setOnClickListener(this);
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_next")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // The third argument is the literal empty string; only the trimmed code and the token
            // vary between calls.
            presenter.checkPhoneVerifyCode(3, codeInput.getText().toString().trim(), "", authToken);

        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only the token is sent; the mobile shown on screen is not passed to the presenter.
            presenter.sendPhoneCodeWithToken(authToken);
        }
    }

    /**
     * The bundle keys must match those read in initView. All five strings are stored, including
     * both offsets.
     */
    public static FindPhonePwdFragment newInstance(ISupportDialog iSupportDialog, String authToken, String username, String mobile, String zoneOffset, String phoneOffset) {
        FindPhonePwdFragment fragment = new FindPhonePwdFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putString("auth_token", authToken);
        bundle.putString("username", username);
        bundle.putString("mobile", mobile);
        bundle.putString("zoneOffset", zoneOffset);
        bundle.putString("phoneOffset", phoneOffset);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCodeResult(int type) {
        // Result 1 shows the success toast and then locks the send button. Results other than 1
        // and 7 are ignored.
        if (type == 1) {
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
            startCountDown();
        } else if (type == 7) {
            // Opens the confirmation page with type 3, an empty offset, the token, the trimmed
            // input and true for the last flag.
            start(ConfirmPwdFragment.newInstance(mSupportDialog, 3, "", authToken, codeInput.getText().toString().trim(), true));
        }
    }
}
