/*
 * Base for dialog pages. Each page takes its dialog and that dialog's Activity at construction. It
 * navigates by handing pages to the dialog's stack. show() swaps child pages inside a nested
 * container that the page sets itself, so those children never reach the stack.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A page of a holder dialog. Pages navigate with start / pop on the dialog's stack, and a page
 * may show child pages in a nested container of its own (show).
 */
public abstract class SupportLayoutHolder implements ISupportHolder {

    public Activity mContext;
    public ISupportDialog mSupportDialog;
    private Bundle mArguments;
    private ViewGroup mChildContainer;

    public SupportLayoutHolder(ISupportDialog supportDialog) {
        this.mSupportDialog = supportDialog;
        // Read once here, so the page keeps the Activity the dialog held at construction.
        this.mContext = supportDialog.getSupportActivity();
    }

    @Override
    public abstract void fillViewHolder(ViewGroup container);

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    /**
     * Pushes next on the dialog's stack and shows it in place of this page.
     */
    public void start(ISupportHolder next) {
        // The dialog removes this page's views and calls next.fillViewHolder; coming back through
        // pop rebuilds this page from scratch.
        mSupportDialog.startHolder(next);
    }

    /**
     * Back to the previous page of the dialog.
     */
    public void pop() {
        mSupportDialog.popHolder();
    }

    /**
     * Sets the nested container that show() fills.
     */
    public void setContainerView(ViewGroup container) {
        this.mChildContainer = container;
    }

    /**
     * Shows child in the nested container, without putting it on the dialog's stack.
     */
    public void show(ISupportHolder child) {
        // Before setContainerView this call does nothing; the child is not shown or stored.
        if (mChildContainer == null) {
            return;
        }
        mChildContainer.removeAllViews();
        // Back from a child shown here pops the whole page, since the child was never pushed.
        child.fillViewHolder(mChildContainer);
    }
}
