/*
 * Read-only screen for the account-deletion protocol. It reuses the deletion layout, retitles it,
 * hides the confirm button and the agreement row, and loads the URL from the "url" intent extra
 * into a WebView. The close icon finishes the screen, and onDestroy tears the WebView down.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.LoadingDailog;
import com.app.login_ky.ui.user.view.AccountView;

/**
 * @describe 账号注销-注销协议
 */
public class KyWebDetailActivity extends Activity implements View.OnClickListener, AccountView {

    public TextView titleText;
    public ImageView closeImage;
    public Button confirmButton;
    public LinearLayout agreeLayout;
    public WebView webView;
    public LoadingDailog loadingDialog;
    /**
     * Set in onCreate from the "url" intent extra; it is null when the extra is absent or was put
     * as null.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态
        setContentView(ResourceUtils.getLayoutId("ky_web_account_layout"));
        // Has to be read before initView, because initView loads it right away.
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        titleText = findViewById(ResourceUtils.getViewId("ky_account_text_title"));
        // Passing a string resource id makes TextView resolve the text itself.
        titleText.setText(ResourceUtils.getStringId("ky_account_cancellation_protocol"));
        closeImage = findViewById(ResourceUtils.getViewId("web_account_img_close"));
        closeImage.setOnClickListener(this);
        confirmButton = findViewById(ResourceUtils.getViewId("ky_account_btn_confirm"));
        // Hiding the confirm button and the agreement row leaves only the title, the close icon
        // and the page.
        confirmButton.setVisibility(View.GONE);
        agreeLayout = findViewById(ResourceUtils.getViewId("ky_account_linear_agree"));
        agreeLayout.setVisibility(View.GONE);
        webView = findViewById(ResourceUtils.getViewId("ky_account_webview"));
        WebSettings setting = webView.getSettings();
        // The same WebView settings as the deletion screen, so the protocol page renders the same
        // way.
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高网页渲染的优先级
        setting.setBuiltInZoomControls(false);//是否支持webview内置缩放
        setting.setDomStorageEnabled(true);
        setting.setBlockNetworkImage(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setBlockNetworkImage(false);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setNeedInitialFocus(false);
        // The only load this screen makes; nothing else changes the page.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Stops the page, disables JavaScript, clears history and child views, then destroys the
        // WebView.
        super.onDestroy();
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
    public void showLoadingView() {
        // Built once as a cancelable dialog with no message, and reused until dismissLoadView
        // clears it.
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
        // Dismisses directly and drops the reference, so the next showLoadingView builds a new
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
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

    @Override
    public void showDeleteInfo(int type, DeleteInfo info) {
    }

    @Override
    public void showResult(int type) {

    }

    @Override
    public void onClick(View view) {
        // Only the close icon has a listener set in initView, so this is the only case handled.
        if (view.getId() == ResourceUtils.getViewId("web_account_img_close")) {
            finish();
        }
    }
}
