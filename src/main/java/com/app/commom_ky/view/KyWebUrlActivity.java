/*
 * Loads the URL from the "url" intent extra into a WebView with JavaScript and DOM storage on.
 * Navigation stays inside the view, Back walks the page history, and the WebView is released when
 * the activity is destroyed.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * Shows the page given in the "url" extra in a WebView.
 */
public class KyWebUrlActivity extends Activity {

    private WebView mainWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_url_layout"));
        mainWebView = (WebView) findViewById(ResourceUtils.getViewId("mainWebView"));
        WebSettings settings = mainWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay inside this WebView.
        mainWebView.setWebViewClient(new WebViewClient());
        // The starting intent must put the page address in the "url" extra.
        mainWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history; only on the first page does it
        // close the activity.
        if (mainWebView.canGoBack()) {
            mainWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources, so it must not be used after this.
        mainWebView.destroy();
        super.onDestroy();
    }
}
