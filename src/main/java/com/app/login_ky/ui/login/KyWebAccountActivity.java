/*
 * Full-screen account-deletion screen. On creation it sets up a WebView and asks AccountPresenter
 * for deletion info. That info arrives in showDeleteInfo and supplies the confirm text, a panel
 * URL loaded into the WebView and a protocol URL. The protocol link opens KyWebDetailActivity with
 * that URL. Confirm needs the agreement checkbox ticked, then opens a dialog whose confirm sends a
 * delete request and finishes the screen. showResult with type 7 runs logout, which clears the
 * stored user and the global login flag, notifies the login callback and posts a logout event.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.LoadingDailog;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.view.AccountView;

/**
 * @describe 账号注销
 */
public class KyWebAccountActivity extends Activity implements View.OnClickListener, AccountView {

    public TextView titleText;
    public ImageView closeImage;
    public CheckBox agreeCheckBox;
    public TextView protocolText;
    public Button confirmButton;
    public WebView webView;
    public LoadingDailog loadingDialog;
    /**
     * Created in initView with this activity as its AccountView, so the presenter's results come
     * back through the AccountView methods below.
     */
    public AccountPresenter presenter;
    /**
     * Stays null until showDeleteInfo receives type 8, so the confirm dialog shows whatever
     * was last loaded.
     */
    public String confirmMessage;
    /**
     * Both are HttpContract.BASE_URL with a relative path from DeleteInfo appended; before
     * showDeleteInfo runs, protocolUrl is null and the protocol tap passes a null "url" extra.
     */
    public String panelUrl, protocolUrl;
    /**
     * A new dialog is built on every confirm tap; logout and onDestroy dismiss only the one stored
     * here last.
     */
    public KyChangeAccountDialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态
        // The layout is found by name through ResourceUtils, and KyWebDetailActivity uses the same
        // layout.
        setContentView(ResourceUtils.getLayoutId("ky_web_account_layout"));
        initView();
    }

    /**
     * Binds views by resource name, makes this activity the click listener for close, protocol and
     * confirm, then configures the WebView before asking for data.
     */
    private void initView() {
        titleText = findViewById(ResourceUtils.getViewId("ky_account_text_title"));
        closeImage = findViewById(ResourceUtils.getViewId("web_account_img_close"));
        closeImage.setOnClickListener(this);
        agreeCheckBox = findViewById(ResourceUtils.getViewId("ky_account_checkbox"));
        protocolText = findViewById(ResourceUtils.getViewId("ky_account_text_protocol"));
        protocolText.setOnClickListener(this);
        confirmButton = findViewById(ResourceUtils.getViewId("ky_account_btn_confirm"));
        confirmButton.setOnClickListener(this);
        webView = findViewById(ResourceUtils.getViewId("ky_account_webview"));
        WebSettings setting = webView.getSettings();
        // JavaScript and DOM storage are enabled so the server-side panel page can run its scripts
        // and use web storage.
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高网页渲染的优先级
        setting.setBuiltInZoomControls(false);//是否支持webview内置缩放
        setting.setDomStorageEnabled(true);
        setting.setBlockNetworkImage(false);
        // With multiple-window support off, links that ask for a new window load in this same
        // WebView.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setBlockNetworkImage(false);
        // LOAD_DEFAULT lets the WebView use its cache as the HTTP cache headers allow.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setNeedInitialFocus(false);
        presenter = new AccountPresenter(this);
        // Must come after the WebView is set up, because showDeleteInfo loads the panel URL
        // straight into it.
        presenter.requestDeleteInfo(this);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so it does not outlive this window. The WebView is then stopped,
        // its JavaScript turned off, its history and views cleared and the view destroyed.
        super.onDestroy();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        // IDs are looked up by name on every click and checked in order (confirm, close,
        // protocol); other views are ignored.
        if (view.getId() == ResourceUtils.getViewId("ky_account_btn_confirm")) {
            confirmDelete();
        } else if (view.getId() == ResourceUtils.getViewId("web_account_img_close")) {
            finish();
        } else if (view.getId() == ResourceUtils.getViewId("ky_account_text_protocol")) {
            Intent intent = new Intent(this, KyWebDetailActivity.class);
            intent.putExtra("url", protocolUrl);
            startActivity(intent);
        }
    }

    /**
     * With the checkbox unticked it only shows a toast. Ticked, it opens the dialog with
     * confirmMessage.
     */
    public final void confirmDelete() {
        if (agreeCheckBox.isChecked()) {
            showDeleteDialog(confirmMessage);
        } else {
            ToastUtils.showShortToast(this, getString(ResourceUtils.getStringId("ky_register_agree_uncheck")));
        }
    }

    /**
     * Order matters: the login flag is set to false before the login callback runs, so the
     * callback already sees the logged-out state.
     */
    private void logout() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        presenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;

        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
    }

    //=================AccountView========================================

    @Override
    public void showDeleteInfo(int type, DeleteInfo info) {
        // Only type 8 carries the deletion info. Any other type sends the data-error string id to
        // showToast and leaves the URLs unchanged.
        if (type == 8) {
            confirmMessage = info.delete_account_confirm;
            String baseUrl = HttpContract.BASE_URL;
            // No separator is added: if BASE_URL ends with "/" and delete_account_panel is "a/b",
            // the result is BASE_URL followed by "a/b".
            panelUrl = baseUrl + info.delete_account_panel;
            protocolUrl = baseUrl + info.delete_account_protocol;
            webView.loadUrl(panelUrl);
        } else {
            showToast(ResourceUtils.getStringId("ky_data_error"));
        }
    }

    @Override
    public void showResult(int type) {
        // Only result type 7 triggers logout; other result types are ignored here.
        if (type == 7) {
            logout();
        }
    }

    @Override
    public void showLoadingView() {
        // Built on first use as a cancelable dialog with no message. It is reused until
        // dismissLoadView clears the reference, and the next call then builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                //关闭dialog钱判断上下文是否销毁
                Context baseContext = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
            // The reference is cleared even when dismiss was skipped or the dialog was not
            // showing.
            loadingDialog = null;
        }
    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void loadDataFail(String errorMsg) {

    }

    /**
     * Each call builds a new dialog with the delete title, the given message, and confirm and
     * cancel labels. The cancel handler adds nothing beyond the dialog's own behaviour.
     */
    public final void showDeleteDialog(String title) {
        deleteDialog = new KyChangeAccountDialog(
                this,
                getString(ResourceUtils.getStringId("ky_account_delete")),
                title,
                getString(ResourceUtils.getStringId("ky_confirm")),
                getString(ResourceUtils.getStringId("ky_cancel")));
        deleteDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The delete request gets this activity as context. The screen then finishes at
                // once, without waiting for the result.
                presenter.deleteOrRestoreAccount(KyWebAccountActivity.this, "delete");
                finish();
            }
        });
        deleteDialog.show();
    }
}
