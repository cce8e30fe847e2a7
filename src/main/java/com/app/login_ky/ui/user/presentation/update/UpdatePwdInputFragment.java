/*
 * Handles the first step of a password change: checking the current password. Clicking Next sends
 * the trimmed input to PhoneBindPresenter.verifyPassword, and repeated clicks are filtered out.
 * The presenter reports back through onCodeResult, and only type 5 opens ConfirmPwdFragment with
 * the same password. The eye icon switches the field between hidden and visible text, and
 * pwdVisible records the current state.
 */
package com.app.login_ky.ui.user.presentation.update;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.phone.presenter.PhoneBindPresenter;
import com.app.login_ky.ui.phone.view.PhoneCodeView;
import com.app.login_ky.ui.user.presentation.find.ConfirmPwdFragment;

/*
 * 输入当前账号密码
 */
public class UpdatePwdInputFragment extends SupportBaseFragment implements PhoneCodeView, View.OnClickListener {

    public ImageView eyeIcon;
    public PhoneBindPresenter presenter;
    public EditText passwordInput;
    public View contentView;
    /**
     * Starts false to match the field's initial hidden state; onClick flips it on each toggle.
     */
    public boolean pwdVisible = false;

    public UpdatePwdInputFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static UpdatePwdInputFragment newInstance(ISupportDialog supportDialog) {
        UpdatePwdInputFragment fragment = new UpdatePwdInputFragment(supportDialog);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int heightLong = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, heightLong);

        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd_pwd"));
        container.addView(contentView, params);
        initView();
    }

    public void initView() {
        // The presenter gets this fragment as its PhoneCodeView, so its results arrive in
        // onCodeResult.
        presenter = new PhoneBindPresenter(this);
        passwordInput = contentView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        contentView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored when NoDoubleClickUtils reports a double click.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    String password = passwordInput.getText().toString().trim();
                    presenter.verifyPassword(password);
                }
            }
        });
        eyeIcon = contentView.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));
        eyeIcon.setOnClickListener(this);
    }

    @Override
    public void onCodeResult(int type) {
        // Any result type other than 5 is ignored. The password is read from the field again here,
        // so it is the field's text at reply time that gets passed on.
        if (type == 5) {
            String password = passwordInput.getText().toString().trim();
            start(ConfirmPwdFragment.newInstance(mSupportDialog, 1, "", "", password, false));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {
            if (pwdVisible) {
                eyeIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                // Hidden state uses the text class with the password variation. The typeface is
                // then set again so both states use sans-serif.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordInput.setTypeface(Typeface.SANS_SERIF);
                pwdVisible = false;
                // Moves the cursor back to the end of the text after the input type changes.
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                eyeIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordInput.setTypeface(Typeface.SANS_SERIF);
                pwdVisible = true;
                passwordInput.setSelection(passwordInput.getText().length());
            }
        }
    }
}
