/*
 * Tests SolmeRaSdk.pay from the game's call down to the order on the backend. It covers refusals
 * before the SDK is set up or before login, the channel picker leading to the web pay page, and
 * the minors check that asks for a birthday first. Payments are built by gems, and their outcome
 * is read from the events list via payCallback and from PayEndpoints.orders.
 * payWithTheFirstChannel is the shared last step: it picks a channel and checks that the page
 * opened for the recorded order.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;

import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;
import com.app.pay_ky.ui.PayRealDialog;
import com.google.gson.Gson;
import com.solmera.pay.ChannelSelectDialog;
import com.solmera.pay.WebPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.PayEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SolmeRaSdkPayTest extends SdkTestBase {

    private final KyPayCallback payCallback = new KyPayCallback() {
        @Override
        public void onPaySuccess() {
            events.add("paid");
        }

        @Override
        public void onPayFailure(String code, String msg) {
            events.add("payFailure " + code);
        }
    };

    /**
     * Fills the KyPayInfo fields a payment carries; only the amount varies between tests.
     */
    private static KyPayInfo gems(String amount) {
        KyPayInfo info = new KyPayInfo();
        info.pay_id = "gem_100";
        info.product_name = "100 gems";
        info.pay_amount = amount;
        info.role_id = "r-7";
        info.role_name = "Knight";
        info.server_id = "s-1";
        info.server_name = "One";
        info.app_order_id = "game-order-1";
        return info;
    }

    /** Picks the first pay channel; the order goes to the backend and its pay page opens. */
    private Map<String, Object> payWithTheFirstChannel() throws Exception {
        LinearLayout list = (LinearLayout) waitForDialog(ChannelSelectDialog.class).findViewById(ResourceUtils.getViewId("ky_ll"));
        list.findViewById(1).performClick();
        WebPayDialog page = waitForDialog(WebPayDialog.class);
        // Takes the first value of the order map, which assumes this payment created the only
        // order.
        Map<String, Object> order = PayEndpoints.orders.values().iterator().next();
        assertEquals(server.url() + "pay/page?order_id=" + order.get("order_id"), page.url);
        return order;
    }

    @Test
    public void payNeedsTheSdkThenALogin() {
        // The first call fails with 20001 before attachBaseContext and setHwApplication. The
        // second, with the SDK set up but no one logged in, fails with 20004.
        SolmeRaSdk.pay(gems("1.00"), payCallback);
        SolmeRaSdk.attachBaseContext(app);
        SolmeRaSdk.setHwApplication(app);
        SolmeRaSdk.pay(gems("1.00"), payCallback);
        assertEquals("[payFailure 20001, payFailure 20004]", events.toString());
    }

    @Test
    public void theConfiguredPriceIsOrderedAndThePayPageOpensUnpaid() throws Exception {
        init();
        guestLogin();
        closeVipPromptAndFocus();
        events.clear();
        SolmeRaSdk.pay(gems("2.00"), payCallback);
        Map<String, Object> order = payWithTheFirstChannel();
        // The game asks for 2.00, but the order records 1.00, the price the backend configures for
        // gem_100. The amount the game passes is not what gets ordered.
        assertEquals("1.00", order.get("pay_rmb"));
        assertEquals("unpaid", order.get("status"));
        // Opening the pay page reports nothing to the game while the order stays unpaid.
        assertEquals("[]", events.toString());
    }

    @Test
    public void theMinorsCheckAsksForTheBirthdayThenShowsTheAdultTip() throws Exception {
        init();
        guestLogin();
        closeVipPromptAndFocus();
        // status 1 in the minors config turns on the birthday check before payment.
        UserInfoOperateUtil.saveProtectionOfMinors(new Gson().fromJson("{\"status\":1}", SDKConfigBean.ProtectionOfMinors.class));
        SolmeRaSdk.pay(gems("1.00"), payCallback);
        PayRealDialog birthday = waitForDialog(PayRealDialog.class);
        ((DatePicker) birthday.findViewById(ResourceUtils.getViewId("ky_pay_real_time"))).updateDate(1990, 4, 1);
        click(birthday, "ky_button_confirm");
        // the check runs again: an adult gets the tip, and confirming it pays
        click(waitForDialog(KyChangeAccountDialog.class), "ky_button_dialog_confirm");
        payWithTheFirstChannel();
    }

    @Test
    public void rewardsNeedALogin() {
        SolmeRaSdk.checkReward();
        // Without a login, sendReward reports 10000 to its listener; checkReward adds nothing to
        // events.
        SolmeRaSdk.sendReward(gems("0"), (code, msg) -> events.add("reward " + code));
        assertEquals("[reward 10000]", events.toString());
    }
}
