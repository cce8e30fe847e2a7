/*
 * Base dialog that implements the view callbacks presenters use: toasts, a lazily built loading
 * dialog, and failure messages shown as toasts. show() records a shared showing flag and adjusts
 * the window around the real show. Touch handling hides the soft keyboard when a tap lands outside
 * the focused EditText.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.holder.SupportDialog;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.view.LoadingDailog;

/**
 * @name BaseDialog
 * @describe Dialog基类
 */
public class BaseDialog extends SupportDialog implements BaseView {

    /**
     * Shared by every instance: set true in show() and set back to false only in onDismissDialog.
     */
    public static boolean showDialog = false;
    private LoadingDailog mLoadingDialog;

    Activity context;

    public BaseDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showShortToast(context, string);
    }

    @Override
    public void showToast(int id) {
        ToastUtils.showShortToast(context, context.getString(id));
    }

    @Override
    public void showLoadingView() {
        // Built once with no message and as cancelable; later calls show the same instance, and
        // dismissLoadView keeps it for reuse.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDailog.Builder(context).setShowMessage(false).setCancelable(true).create();
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDismissDialog() {
        showDialog = false;
    }

    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void show() {
        Window window = null;
        // With a null context the window steps are skipped, and only super.show() and the flag
        // update run.
        if (context != null) {
            window = getWindow();
            // Keep this order: setNotFocusable before super.show(), then hideNavigationBar and
            // clearNotFocusable after it.
            ToolUtils.setNotFocusable(window);
        }
        super.show();
        showDialog = true;
        if (window != null) {
            ToolUtils.hideNavigationBar(window);
            ToolUtils.clearNotFocusable(window);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can close the keyboard. Other actions go to the window and then to
        // onTouchEvent, without the super call.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }


    // True when the focused view is an EditText and the touch lies outside its bounds
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // Strict comparisons treat the edges as outside. For example, an EditText at (100,
            // 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280. A touch at x 100 or x 450
            // returns true, while x 250, y 240 returns false.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
