/*
 * Checks a KyPayInfo's required fields in a fixed order and reports the first empty one to the pay
 * callback.
 */
package com.app.common_mg.utils;

import android.text.TextUtils;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;

/**
 * 支付参数检查：不合法时通过回调返回失败
 */
public class CheckPayUtil {

    /** 支付参数错误 */
    public static final String CODE_PARAM_ERROR = "20006";

    /**
     * info and callback must be non-null. On false the callback has already been told, so the
     * caller only needs to stop.
     */
    public static boolean checkPayInfo(KyPayInfo info, KyPayCallback callback) {
        // Only the first empty field is named: if pay_id and role_id are both empty, the message
        // is "pay_id is empty".
        String empty = null;
        if (TextUtils.isEmpty(info.pay_id)) {
            empty = "pay_id";
        } else if (TextUtils.isEmpty(info.product_name)) {
            empty = "product_name";
        } else if (TextUtils.isEmpty(info.pay_amount)) {
            empty = "pay_amount";
        } else if (TextUtils.isEmpty(info.role_id)) {
            empty = "role_id";
        } else if (TextUtils.isEmpty(info.server_id)) {
            empty = "server_id";
        } else if (TextUtils.isEmpty(info.app_order_id)) {
            empty = "app_order_id";
        }
        if (empty != null) {
            callback.onPayFailure(CODE_PARAM_ERROR, empty + " is empty");
            return false;
        }
        return true;
    }
}
