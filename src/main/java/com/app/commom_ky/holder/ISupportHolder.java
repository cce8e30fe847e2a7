package com.app.commom_ky.holder;

import android.view.ViewGroup;

/**
 * One page of a holder dialog.
 */
public interface ISupportHolder {

    /**
     * Builds the page's view into the container. It is called every time the page is shown.
     */
    void fillViewHolder(ViewGroup container);
}
