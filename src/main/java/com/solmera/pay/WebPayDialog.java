/*
 * Shows a payment page in a WebView that is built at runtime inside the container of the
 * ky_web_activity layout. The page can close the dialog by calling androidJs.close(), which posts
 * message 16 to a Handler so that teardown runs on the main thread. The back key and the back_iv
 * button reach the same onDestroyView, which detaches and destroys the WebView before dismissing.
 * PayWebViewClient keeps http and https links inside the WebView and hands other schemes to the
 * system.
 */
package com.solmera.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class WebPayDialog extends BaseDialog {

    public Activity activity = null;

    public LinearLayout container;
    public WebView webView;
    public String url = "";

    public WebPayDialog(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels the dialog, and onDestroyView still has to run afterwards to
        // release the WebView.
        super.onBackPressed();
        onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        container = (LinearLayout) findViewById(ResourceUtils.getViewId("web_container_ll"));
        findViewById(ResourceUtils.getViewId("back_iv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestroyView();
            }
        });
        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // The WebView is created with the activity rather than inflated, and it is added so that
        // it fills the container.
        webView = new WebView(activity);
        container.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setNeedInitialFocus(false);
        // Remote debugging of page contents is switched on only when the app's flags mark it
        // debuggable, and switched off otherwise.
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Page scripts see JsBridge as window.androidJs. Their calls arrive on a WebView
        // background thread, which is why close() only posts a message instead of touching views.
        webView.addJavascriptInterface(new JsBridge(), "androidJs");
        webView.setWebViewClient(new PayWebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Created with no looper argument, so the Handler binds to the looper of the thread that
     * constructs the dialog. The value 16 is simply the code that close() sends and handleMessage
     * checks.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) onDestroyView();
        }
    };

    public class JsBridge {
        @JavascriptInterface
        public void close() {
            handler.sendEmptyMessage(16);
        }
    }

    public void onDestroyView() {
        try {
            // The WebView is removed from its parent before destroy(), and dismiss runs only when
            // a WebView exists. Any exception is dropped and skips the remaining steps, including
            // dismiss.
            if (webView != null) {
                ViewParent viewParent = webView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                dismiss();
            }
        } catch (Exception e) {

        }
    }

    public class PayWebViewClient extends WebViewClient {
        // Leave invalid certificates to the platform, which cancels the load
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loading view that onPageStarted showed once each page finishes.
            dismissLoadView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingView();
        }

        //所有的链接跳转会走此方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets the WebView load http and https itself. Any other scheme goes
            // to an ACTION_VIEW intent, and true is returned even when no app opened it, so the
            // WebView does not load that URL.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
    }
}
