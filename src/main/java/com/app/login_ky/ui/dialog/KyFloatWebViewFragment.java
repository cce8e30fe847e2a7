/*
 * Hosts a web page inside a support dialog and lets the page's JavaScript move the dialog to other
 * screens. newInstance stores the URL in the arguments. When the host calls fillViewHolder, the
 * fragment inflates its layout into the container, and initView configures the WebView, registers
 * the bridge and starts loading. Bridge calls arrive on the WebView's JavaScript thread and are
 * forwarded as message codes to the handler, which starts the phone-binding or customer-service
 * fragment. The close button releases the WebView and then dismisses the dialog.
 */
package com.app.login_ky.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.custom_new.GmCustomFragment;
import com.app.login_ky.ui.phone.PhoneBindFragment;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public class KyFloatWebViewFragment extends SupportBaseFragment implements View.OnClickListener {
    public View rootView;
    public String url;
    public WebView webView;
    /**
     * Reported to the page by getIsPhone. It stays 0 on the first initView and becomes 1 when
     * initView runs again after url was already filled in.
     */
    public int loadCount = 0;
    public KyFloatWebViewFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }


    /**
     * Bound to the thread that constructs the fragment, so fragment switches run there and not on
     * the JavaScript bridge thread. Code 16 opens phone binding with true, code 32 opens
     * GmCustomFragment, and other codes are ignored.
     */
    public Handler handler = new Handler(){
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    start(PhoneBindFragment.newInstance(mSupportDialog, true));
                    break;
                case 32:
                    start(new GmCustomFragment(mSupportDialog));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 释放WebView
     */
    public final void releaseWebView(){
        // Does nothing until initView has created the WebView. Loading is stopped and JavaScript
        // is disabled before destroy, so no further script runs during teardown.
        if (webView != null){
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Width and height come from dimension resources looked up by name, and they are applied
        // when the inflated layout is added to the container.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_web_float_layout"));
        container.addView(rootView, layoutParams);
        // initView needs rootView, so it must follow the inflation above.
        initView();
    }


    public void initView() {
        if (getArguments() != null) {
            // A url that is already set means the view is being rebuilt for this same fragment. In
            // that case loadCount flips to 1 before the argument is read again.
            if (this.url != null) {
                loadCount = 1;
            }
            // Without arguments, url keeps its previous value; that is null for a fragment not
            // created through newInstance.
            this.url = getArguments().getString("url");
        }
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        webView = (WebView) rootView.findViewById(ResourceUtils.getViewId("ky_flost_webview"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false); // 是否显示缩放按钮，默认false
        webSettings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能,支持本地存储权限
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存
        webSettings.setNeedInitialFocus(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // Exposes JSInterface to page scripts under the name btn, so a page calls, for example,
        // btn.findCustom().
        webView.addJavascriptInterface(new JSInterface(),"btn");
        webView.setWebViewClient(new KyWebViewClient());
        // Loading starts only after the settings, client and bridge are in place, so the first
        // page already has all of them.
        webView.loadUrl(url) ;
    }

    @Override
    public void loadDataFail(String error) {
        super.loadDataFail(error);
    }

    public class KyWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieManager.getInstance().getCookie(url);
            dismissLoadView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation, including those re-issued by shouldOverrideUrlLoading, shows the
            // loading view here, and onPageFinished hides it again.
            showLoadingView();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("notification error ssl cert invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Empty URLs are dropped. Any other URL is reloaded by hand with a Referer header set
            // to the current page's URL; for example, a link on page A opens B with Referer A.
            if (!"".equals(url)) {
                // 设置referer
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", view.getUrl());
                view.loadUrl(url, extraHeaders);
            }
            // Returning true tells the WebView not to load the URL itself, because it was either
            // loaded above or skipped.
            return true;
        }


    }
    @Override
    public void onClick(View view) {
        // The WebView is released before the dialog is told to dismiss, so loading and scripts
        // stop before the dialog goes away.
        if (view.getId() == ResourceUtils.getViewId("delete_bt")) {
            releaseWebView();
            mSupportDialog.onDialogDismiss();
        }
    }

    /**
     * The URL travels in the argument bundle under the key url, which initView reads back.
     */
    public static KyFloatWebViewFragment newInstance(ISupportDialog supportDialog, String url) {
        KyFloatWebViewFragment kyFloatWebViewFragment = new KyFloatWebViewFragment(supportDialog);
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        kyFloatWebViewFragment.setArguments(bundle);
        return kyFloatWebViewFragment;
    }


    @SuppressLint("JavascriptInterface")
    public class JSInterface{

        @JavascriptInterface
        public void isBindPhone() {
            // Posts code 16 instead of calling start directly, because this method runs on the
            // bridge thread.
            handler.sendEmptyMessage(16);
        }

        @JavascriptInterface
        public void findCustom() {
            // Posts code 32 for the same reason; the handler then starts GmCustomFragment.
            handler.sendEmptyMessage(32);
        }
        @JavascriptInterface
        public int getIsPhone(){
            // Returns loadCount as it is at call time: 0 normally, and 1 once initView has run
            // again with a URL already set.
            return loadCount;
        }

    }

}
