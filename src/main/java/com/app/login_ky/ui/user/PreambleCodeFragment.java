/*
 * Screen that shows the logged-in user's id and a preamble code, with copy buttons for both and a
 * button to create a new code. initView clears the stored code detail and asks LoginPresenter to
 * load it; the presenter replies through onLoginSuccess, which reads the stored detail back and
 * shows its code. When the reply type is "2", it also toasts the code's lifetime in days, derived
 * from its ttl in seconds. The AccountView callbacks and onLoginComplete do nothing here.
 */
package com.app.login_ky.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.user.view.AccountView;

public class PreambleCodeFragment extends SupportBaseFragment
        implements View.OnClickListener,LoginView, AccountView {

    public View rootView;
    public ImageButton deleteButton;
    public TextView userIdText;
    public TextView preambleCodeText;
    public Button uidCopyButton;
    public Button codeButton;
    public Button codeCopyButton;
    /**
     * Both clipboard fields are replaced on each copyToClipboard call.
     */
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public LoginPresenter presenter;
    public PreambleCodeFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static PreambleCodeFragment newInstance(ISupportDialog dialog){
        PreambleCodeFragment fragment = new PreambleCodeFragment(dialog);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_preamble_code")), layoutParams);
        initView();
    }

    /**
     * getLoginUserInfo is used without a null check, so a user must be logged in before this
     * screen is filled.
     */
    public void initView() {
        deleteButton = (ImageButton)rootView.findViewById(ResourceUtils.getViewId("delete_bt"));
        userIdText = (TextView)rootView.findViewById(ResourceUtils.getViewId("ky_text_preamble_user_id"));
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        userIdText.setText(loginInfoBean.getUser_id());

        preambleCodeText = (TextView)rootView.findViewById(ResourceUtils.getViewId("ky_text_code"));
        uidCopyButton = (Button)rootView.findViewById(ResourceUtils.getViewId("ky_button_uid_copy"));
        codeButton = (Button)rootView.findViewById(ResourceUtils.getViewId("ky_button_code"));
        codeCopyButton =(Button)rootView.findViewById(ResourceUtils.getViewId("ky_button_code_copy"));

        deleteButton.setOnClickListener(this);
        uidCopyButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        codeCopyButton.setOnClickListener(this);

        presenter = new LoginPresenter(this);

        // The stored detail is cleared before the load, so onLoginSuccess does not read back a
        // code left from an earlier screen.
        UserInfoOperateUtil.savePreambleCodeInfo(new PreambleCodeDetailBean());
        presenter.loadPreambleCodeDetail();


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("delete_bt") ||
                view.getId() == ResourceUtils.getViewId("ky_button_cancel")){
            // Closing pops this fragment rather than dismissing the whole dialog.
            pop();
        }else if (view.getId() == ResourceUtils.getViewId("ky_button_uid_copy")){
            // Empty text is neither copied nor toasted; otherwise the toast is the copied text
            // followed by the vip_copy string.
            if(!TextUtils.isEmpty(userIdText.getText().toString())){
                copyToClipboard(userIdText);
                showToast(userIdText.getText().toString()+mContext.getString(ResourceUtils.getStringId("vip_copy")));
            }
        }else if (view.getId() == ResourceUtils.getViewId("ky_button_code_copy")){
            if(!TextUtils.isEmpty(preambleCodeText.getText().toString())){
                copyToClipboard(preambleCodeText);
                showToast(preambleCodeText.getText().toString()+mContext.getString(ResourceUtils.getStringId("vip_copy")));
            }
        }else if (view.getId() == ResourceUtils.getViewId("ky_button_code")){
            // Creation answers through onLoginSuccess too, which refreshes the code text from the
            // stored detail.
            presenter.createPreambleCode();
        }
    }

    @Override
    public void onLoginSuccess(String account, String type, LoginBean loginBean) {
        PreambleCodeDetailBean preambleCodeDetailBean = UserInfoOperateUtil.getPreambleCodeInfo();
        preambleCodeText.setText(preambleCodeDetailBean.getPreamble_code());
        // Only type "2" adds the lifetime toast; any other type just refreshes the code text.
        if(type.equals("2")){
            // ttl is a string parsed as a double, so a non-numeric ttl makes parseDouble throw
            // NumberFormatException.
            showToast(String.format(mContext.getString(ResourceUtils.getStringId("ky_preamble_code_create_hint")), secondsToDays(Double.parseDouble(preambleCodeDetailBean.getTtl()))));
        }
    }

    @Override
    public void onLoginComplete() {

    }

    @Override
    public void showResult(int type) {

    }

    @Override
    public void showDeleteInfo(int type, DeleteInfo info) {

    }

    /**
     * Rounds the day count to two decimals and then truncates to int: 129600 s gives 1.5 and then
     * 1, 172800 s gives 2, and 86399 s gives 0.99999, which rounds to 1.0 and becomes 1.
     */
    public final int secondsToDays(Double seconds) {
        double days = seconds / 86400; // 1天有86400秒
        return (int) (Math.round(days * 100) / 100.0);
    }

    /**
     * 复制文本到粘贴板方法
     *
     * @param content 输入的文本
     */
    public void copyToClipboard(TextView content) {
        //获取剪贴板管理器：
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个新的文本clip对象
        clipData = ClipData.newPlainText("Label", content.getText().toString());
        // 把clip对象放在剪贴板中
        clipboardManager.setPrimaryClip(clipData);
    }
}
