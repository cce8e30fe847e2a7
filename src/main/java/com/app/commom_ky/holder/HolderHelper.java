/*
 * Lazy singleton that inflates page layouts for the holder dialogs, with no parent and no
 * attachment.
 */
package com.app.commom_ky.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class HolderHelper {

    private static HolderHelper instance;

    private HolderHelper() {
    }

    /**
     * Synchronized, so the first calls from several threads still create exactly one instance.
     */
    public static synchronized HolderHelper getInstance() {
        if (instance == null) {
            instance = new HolderHelper();
        }
        return instance;
    }

    /**
     * Inflates a page layout without a parent: the callers add it with their own LayoutParams.
     */
    public View fillViewToDialog(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
