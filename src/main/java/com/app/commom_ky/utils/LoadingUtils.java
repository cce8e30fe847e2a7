/*
 * Keeps at most one non-cancelable loading dialog on screen, reached through a lazily created
 * singleton.
 */
package com.app.commom_ky.utils;

import android.app.Activity;

import com.app.commom_ky.view.LoadingDailog;

/**
 * One loading spinner for work that runs outside a dialog (e.g. the config fetch before login).
 */
public class LoadingUtils {

    private static LoadingUtils instance;
    /**
     * The dialog currently shown, or null; holding it keeps its Activity reachable until
     * dismissLoading runs.
     */
    private LoadingDailog mLoadingDialog;

    private LoadingUtils() {
    }

    public static synchronized LoadingUtils getInstance() {
        if (instance == null) {
            instance = new LoadingUtils();
        }
        return instance;
    }

    public void showLoading(Activity activity) {
        // Any dialog still showing is closed first, so repeated calls never stack spinners.
        dismissLoading();
        mLoadingDialog = new LoadingDailog.Builder(activity).setShowMessage(false).setCancelable(false).create();
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
