/*
 * Resolves resource ids by name through Resources.getIdentifier against the SDK's stored
 * application Context, with one accessor per resource type.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import com.app.commom_ky.CommonPartyInit;

/**
 * Looks resources up by name in the app package; 0 when there is no such resource.
 */
public class ResourceUtils {

    private static int getId(String name, String type) {
        // The stored context is used, so calls made before it is set always give 0.
        Context context = CommonPartyInit.mContext;
        if (context == null || name == null) {
            return 0;
        }
        // The lookup runs against the application's own package name; a name with no match there
        // gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getMipmapId(String name) {
        return getId(name, "mipmap");
    }

    public static int getDimenId(String name) {
        return getId(name, "dimen");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getArray(String name) {
        // Gives the id of an array resource, not its contents.
        return getId(name, "array");
    }
}
