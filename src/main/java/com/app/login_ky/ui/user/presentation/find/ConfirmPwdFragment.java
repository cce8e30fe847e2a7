/*
 * Collects a new password twice, checks that both entries match and asks AccountPresenter to reset
 * it. newInstance packs authType, offset, auth token, code and isFindPwd into the arguments.
 * initView reads them back once the view is filled, so the fields keep their defaults until then.
 * The presenter answers through showResult, where type 2 closes the host dialog and shows a
 * HintDialog. The two eye icons toggle each field's visibility on their own.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.view.AccountView;

/**
 * 设置新密码: last step of the find-password flows (authType 2 email code, 3 phone code) and of
 * the change-password flow (authType 1, code = the current password).
 */
public class ConfirmPwdFragment extends SupportBaseFragment implements AccountView, View.OnClickListener {

    public View rootView;
    public EditText pwdInput;
    public EditText pwdConfirmInput;
    public ImageView eyeIcon1;
    public ImageView eyeIcon2;
    /**
     * Track each field's shown state for togglePassword; false means the text is masked, and both
     * start that way.
     */
    public boolean pwdVisible1 = false;
    public boolean pwdVisible2 = false;
    public AccountPresenter presenter;
    /**
     * Falls back to 0 when the arguments lack it.
     */
    public int authType;
    /**
     * Never null after initView: getString with a default returns "" both for a missing key and
     * for a stored null.
     */
    public String offset = "", authToken = "", code = "";
    /**
     * Chooses the HintDialog mode after a successful reset.
     */
    public boolean isFindPwd;

    public ConfirmPwdFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    /**
     * The keys must match those read in initView; note that authToken travels under "auth_token".
     */
    public static ConfirmPwdFragment newInstance(ISupportDialog iSupportDialog, int authType, String offset, String authToken, String code, boolean isFindPwd) {
        ConfirmPwdFragment fragment = new ConfirmPwdFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putInt("authType", authType);
        bundle.putString("offset", offset);
        bundle.putString("auth_token", authToken);
        bundle.putString("code", code);
        bundle.putBoolean("isFindPwd", isFindPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_set"));
        container.addView(rootView, params);
        initView();
    }

    public void initView() {
        // Created before the arguments are read, so the confirm click always has a presenter to
        // call.
        presenter = new AccountPresenter(this);
        // Without arguments the fields keep their initial values: authType 0, empty strings and
        // false.
        if (getArguments() != null) {
            authType = getArguments().getInt("authType", 0);
            offset = getArguments().getString("offset", "");
            authToken = getArguments().getString("auth_token", "");
            code = getArguments().getString("code", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }
        pwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_new_pwd_input"));
        pwdConfirmInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_new_pwd_input_confirm"));
        eyeIcon1 = rootView.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_1"));
        eyeIcon2 = rootView.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_2"));
        eyeIcon1.setOnClickListener(this);
        eyeIcon2.setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            // Returns early when isDoubleClick reports true, so a fast second press does not send
            // a second reset request.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Both entries are trimmed before the compare, so " abc" and "abc " match, and the
            // trimmed value is what gets sent.
            String password = pwdInput.getText().toString().trim();
            // A mismatch stops here with a toast and makes no request.
            if (!password.equals(pwdConfirmInput.getText().toString().trim())) {
                showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
                return;
            }
            // The presenter checks the length; offset is the account name, sent when not empty.
            presenter.resetPassword(authType, offset, password, code, authToken);
        } else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd_1")) {
            // The returned flag is stored, so the next tap on the same icon reverses the change.
            pwdVisible1 = togglePassword(pwdInput, eyeIcon1, pwdVisible1);
        } else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd_2")) {
            pwdVisible2 = togglePassword(pwdConfirmInput, eyeIcon2, pwdVisible2);
        }
    }

    /** Shows or hides the password of input; returns the new visibility. */
    private boolean togglePassword(EditText input, ImageView eye, boolean visible) {
        if (visible) {
            eye.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            eye.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
            input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Changing the input type can change the font, so the typeface is reset to keep both
        // states looking alike.
        input.setTypeface(Typeface.SANS_SERIF);
        // Puts the cursor after the last character again after the input type change.
        input.setSelection(input.getText().length());
        return !visible;
    }

    @Override
    public void showResult(int type) {
        // 2: the password was reset. Finding it logs in again (hint mode 1 opens the login
        // dialog); changing it just closes.
        if (type == 2) {
            // The host dialog is dismissed first, so the hint is not shown over the password page.
            mSupportDialog.onDialogDismiss();
            new HintDialog(mContext, isFindPwd ? 1 : 2,
                    mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set")),
                    mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set_success")),
                    mContext.getString(ResourceUtils.getStringId("ky_find_pwd_confirm"))).show();
        }
    }

    @Override
    public void showDeleteInfo(int type, DeleteInfo info) {
    }
}
