/*
 * Runs a one-page-at-a-time dialog. A list serves as the page stack, and one container shows only
 * the top page. loadRootHolder sets the container and resets the stack. startHolder and popHolder
 * change the stack, and each change rebuilds the container from the new top through fillTop. The
 * stack never drops below one entry, because pop refuses on the root, so back presses never close
 * the dialog.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog whose content is a stack of holder pages shown one at a time in a container.
 */
public class SupportDialog extends Dialog implements ISupportDialog {

    private final Activity mActivity;
    private final List<ISupportHolder> mHolderStack = new ArrayList<>();
    private ViewGroup mHolderContainer;

    public SupportDialog(Activity activity) {
        // The theme is looked up by the resource name "dialog" through ResourceUtils.
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.mActivity = activity;
        setOwnerActivity(activity);
    }

    @Override
    public Activity getSupportActivity() {
        return mActivity;
    }

    /**
     * Makes root the only page: the stack and the container are cleared first, so calling this
     * again (e.g. from every onStart) starts over.
     */
    public void loadRootHolder(ViewGroup container, ISupportHolder root) {
        mHolderContainer = container;
        // Pages started before this call are dropped, so startHolder must come after
        // loadRootHolder.
        mHolderStack.clear();
        mHolderStack.add(root);
        fillTop();
    }

    @Override
    public void startHolder(ISupportHolder holder) {
        mHolderStack.add(holder);
        fillTop();
    }

    @Override
    public void popHolder() {
        // Keeps the root page: with one entry, pop and back do nothing.
        if (mHolderStack.size() > 1) {
            mHolderStack.remove(mHolderStack.size() - 1);
            fillTop();
        }
    }

    private void fillTop() {
        // Before loadRootHolder the container is null, so a startHolder only grows the stack and
        // shows nothing.
        if (mHolderContainer == null || mHolderStack.isEmpty()) {
            return;
        }
        // Pages build fresh views on every fill, so the old page's views are removed first.
        mHolderContainer.removeAllViews();
        mHolderStack.get(mHolderStack.size() - 1).fillViewHolder(mHolderContainer);
    }

    /**
     * Back goes to the previous page; on the root page it does nothing.
     */
    @Override
    public void onBackPressed() {
        popHolder();
    }

    @Override
    public void onDialogDismiss() {
        // The hook runs only on this path; a plain dismiss() elsewhere skips onDismissDialog.
        dismiss();
        onDismissDialog();
    }

    /**
     * Called after the dialog was closed through onDialogDismiss.
     */
    public void onDismissDialog() {
    }
}
