/*
 * Tests CheckPayUtil.checkPayInfo, which validates a KyPayInfo and reports a refusal through the
 * pay callback rather than by throwing. The callback records every call as its code and message,
 * so both a refusal and an unexpected success show up in failures.
 */
package com.app.common_mg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckPayUtilTest {

    private final List<String> failures = new ArrayList<>();

    private final KyPayCallback callback = new KyPayCallback() {
        @Override
        public void onPaySuccess() {
            failures.add("success");
        }

        @Override
        public void onPayFailure(String code, String msg) {
            failures.add(code + " " + msg);
        }
    };

    @Test
    public void aMissingRequiredFieldIsRefusedThroughTheCallback() {
        KyPayInfo info = new KyPayInfo();
        info.pay_id = "gem_100";
        info.product_name = "100 gems";
        info.pay_amount = "1.00";
        info.role_id = "r-7";
        info.server_id = "s-1";
        // role_name and server_name stay unset, yet the check passes once app_order_id is filled,
        // so only the empty app_order_id causes the 20006 refusal.
        info.app_order_id = "";
        assertFalse(CheckPayUtil.checkPayInfo(info, callback));
        assertEquals("[20006 app_order_id is empty]", failures.toString());

        info.app_order_id = "game-order-1";
        failures.clear();
        assertTrue(CheckPayUtil.checkPayInfo(info, callback));
        // A passing check makes no callback at all.
        assertTrue(failures.isEmpty());
    }
}
