/*
 * Builds a WebView in code inside a full-screen translucent theme, with transparent view and
 * window backgrounds, so only what the page draws covers the screen. A url passed to loadUrl
 * before show is kept and loaded in onCreate; after that, loadUrl goes straight to the WebView.
 * dismiss tears the WebView down, so a dismissed dialog has no page left to reload.
 */
package com.app.login_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A full-screen dialog whose page draws on a transparent background over the game (the game
 * tips page). The page closes it through the JavaScript bridge {@code androidJs.close()}, or
 * the back key does.
 */
public class TransparentWebViewDialog extends Dialog {

    public int type;
    public boolean cancelOnTouchOutside;
    public String url;
    public WebView webView;

    /**
     * @param type                 1: full-screen, transparent page (the only kind shown)
     * @param cancelOnTouchOutside whether a touch outside the page closes it
     */
    public TransparentWebViewDialog(Context context, int type, boolean cancelOnTouchOutside) {
        // The platform theme gives a translucent window with no title bar; the transparent
        // backgrounds set in onCreate complete the see-through effect.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.type = type;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /** May be called before show(): the page is loaded once the WebView exists. */
    public void loadUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        webView = new WebView(getContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to call androidJs.close(); DOM storage lets the page
        // use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.addJavascriptInterface(new JsBridge(), "androidJs");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Makes the window fill the screen in both directions.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void dismiss() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy(), and the field is nulled so
            // a second dismiss skips this block.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }

    public class JsBridge {
        @JavascriptInterface
        public void close() {
            // @JavascriptInterface methods run on a WebView background thread, so dismiss is
            // posted to the main looper, where view changes are allowed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
}
