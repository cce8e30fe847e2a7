/*
 * Lets the user request an email verification code, submit it, and then move on to password
 * confirmation. The caller supplies the auth token, email, offset and isFindPwd flag through
 * newInstance. fillViewHolder inflates the layout, and initView reads those arguments, binds the
 * views and creates a PhoneBindPresenter with this fragment as its PhoneCodeView. Button clicks go
 * to the presenter, which answers through onCodeResult: result 1 starts a 60-second resend
 * countdown, and result 6 opens ConfirmPwdFragment with the typed code. initView must run before
 * any click or result, because it assigns the presenter and the views they use.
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

public class FindEmailPwdFragment extends SupportBaseFragment implements View.OnClickListener, PhoneCodeView {
    public View rootView;
    /**
     * Both come from the arguments and are passed unchanged to every presenter call and to
     * ConfirmPwdFragment.
     */
    public String authToken, offset;
    /**
     * Holds the running countdown. A new one is created on every result 1.
     */
    public CountDownTimer countDownTimer;
    public PhoneBindPresenter presenter;
    public EditText codeInput;
    /**
     * Forwarded to sendEmailCodeWithToken and to ConfirmPwdFragment. It is false when the argument
     * is missing.
     */
    public boolean isFindPwd;

    public TextView sendCodeButton;

    public FindEmailPwdFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_email"));
        viewGroup.addView(rootView, params);
        initView();
    }

    /**
     * Greys out and disables the send button for 60 seconds, ticking once per second. Only
     * onFinish makes the button clickable again, so no new send can be requested until the
     * countdown ends.
     */
    private void startCountDown() {
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeButton.setClickable(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    // Long division drops the fraction, so 42,700 ms left shows 42 followed by the
                    // seconds unit string.
                    String text = (millisUntilFinished / 1000) + (mContext.getString(ResourceUtils.getStringId("ky_unit_second")));
                    sendCodeButton.setText(text);
                    // Clickability is set to false again on every tick, which keeps the button
                    // disabled for the whole countdown.
                    sendCodeButton.setClickable(false);
                }

            }

            @Override
            public void onFinish() {
                if (sendCodeButton != null) {
                    // Restores the send label and switches the text from the grey countdown colour
                    // to the other colour resource.
                    sendCodeButton.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                }
                sendCodeButton.setClickable(true);
            }
        }.start();
    }

    public void initView() {
        presenter = new PhoneBindPresenter(this);
        // Starts as an empty string so the email text view receives "" rather than null when there
        // are no arguments.
        String email = "";
        if (getArguments() != null) {
            authToken = getArguments().getString("auth_token", "");
            offset = getArguments().getString("offset", "");
            email = getArguments().getString("email", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }
        rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);
        TextView emailText = rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        sendCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));

        emailText.setText(email);
        sendCodeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_next")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // The typed code is trimmed first. The literal 3, the stored offset and the token are
            // passed as given.
            presenter.checkEmailVerifyCode(3, codeInput.getText().toString().trim(), offset, authToken);
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only the offset, the token and the flag are sent; the email shown on screen is not
            // read back here.
            presenter.sendEmailCodeWithToken(offset, authToken, isFindPwd);
        }
    }

    /**
     * Packs the values under the keys that initView reads, so the keys in both places must stay
     * identical.
     */
    public static FindEmailPwdFragment newInstance(ISupportDialog iSupportDialog, String authToken, String email, String offset, boolean isFindPwd) {
        FindEmailPwdFragment fragment = new FindEmailPwdFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putString("auth_token", authToken);
        bundle.putString("email", email);
        bundle.putString("offset", offset);
        bundle.putBoolean("isFindPwd", isFindPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCodeResult(int type) {
        // Only results 1 and 6 are handled; any other code leaves the page as it is. The countdown
        // starts before the toast, so the button is disabled at once.
        if (type == 1) {
            startCountDown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (type == 6) {
            // Opens the confirmation page with page type 2, the offset, the token, the current
            // trimmed input and the isFindPwd flag.
            start(ConfirmPwdFragment.newInstance(mSupportDialog, 2, offset, authToken, codeInput.getText().toString().trim(), isFindPwd));
        }
    }
}
