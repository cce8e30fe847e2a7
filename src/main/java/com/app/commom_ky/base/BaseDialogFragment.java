/*
 * Template for dialog fragments: subclasses supply the layout, gravity and optional size. The base
 * applies a theme style in onCreate, inflates the layout and sizes the window in onCreateView,
 * then hands the view to initView. show() removes any fragment already registered under the same
 * tag before showing this one.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.commom_ky.utils.ResourceUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initDialog runs here, before the view is returned, and reads getDialog().getWindow(), so
        // it depends on the dialog having been created before onCreateView.
        View view = inflater.inflate(getLayoutId(), container, false);
        initDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public int getDialogStyle() {
        return ResourceUtils.getStyleId("normal_style_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, getDialogStyle());
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract int getGravity();

    public int getDialogWidth() {
        return 0;
    }

    public int getDialogHeight() {
        return 0;
    }

    public void initDialog() {
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());

        Window dialogWindow = getDialog().getWindow();
        // Clears the decor view's padding so the content edges line up with the window size set
        // below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        // A size of 0 means WRAP_CONTENT; any other value, such as 600 or MATCH_PARENT, is copied
        // into the layout params as is.
        if (getDialogWidth() == 0) {
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            wlp.width = getDialogWidth();
        }

        if (getDialogHeight() == 0) {
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            wlp.height = getDialogHeight();
        }

        wlp.gravity = getGravity();
        dialogWindow.setAttributes(wlp);
    }

    public void setCanceledOnTouchOutside(boolean b) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(b);
        }
    }

    /**
     * By default the dialog stays open on outside taps; subclasses return true to allow
     * cancelling.
     */
    public boolean getCanceledOnTouchOutside() {
        return false;
    }

    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    public void show(Activity context, String tag) {
        show(context, null, tag);
    }


    public void show(Activity context, Bundle args, String tag) {
        if (context == null && isShowing()) {
            return;
        }

        FragmentManager fragmentManager = null;
        // Only a FragmentActivity supplies the support FragmentManager. For any other Activity, or
        // null, the method returns without showing.
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prevFragment = fragmentManager.findFragmentByTag(tag);
        // Removing the old fragment in the same transaction keeps one dialog per tag.
        if (prevFragment != null) {
            ft.remove(prevFragment);
        }
        if (args != null) {
            // Arguments are set before show(ft, tag) commits the transaction, while this fragment
            // is not yet added.
            setArguments(args);
        }
        show(ft, tag);
    }

    public void setDialogCancelable(boolean flag) {
        // These setters act only once the dialog exists; before that they do nothing.
        if (getDialog() != null){
            getDialog().setCancelable(flag);
        }
    }
    public void setGravity(int gravity) {
        if (getDialog() != null){
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = gravity;
            window.setAttributes(layoutParams);
        }
    }

}
