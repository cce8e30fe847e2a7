/*
 * Checks how PayProcessor chooses a payment path from the channels saved with the login. One
 * channel with launch "w" opens the order's pay page in a WebPayDialog. Several channels show a
 * ChannelSelectDialog, and choosing the "b" channel opens the page through an ACTION_VIEW Intent.
 * No usable channel fails with 100010. Each test saves a login with login(...), pays the same
 * order, and reads the created order from PayEndpoints.orders.
 */
package com.solmera.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.TDP;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.PayCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.PayEndpoints;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PayProcessorTest {

    private BackendServer server;
    private Activity activity;
    /**
     * A failure adds its code and a success adds "success"; onContactService records nothing.
     */
    private final List<String> results = new ArrayList<>();

    private final PayCallBack callback = new PayCallBack() {
        @Override
        public void onPaySuccess() {
            results.add("success");
        }

        @Override
        public void onPayFailure(String code, String msg) {
            results.add(code);
        }

        @Override
        public void onContactService() {
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        server = TestBackend.start(app);
        // ActivityStack is initialised before the Activity is built; the browser test expects the
        // pay Intent to be started from that Activity.
        ActivityStack.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A channel with only id and launch set; the id becomes the order's channel value ("1", "2")
     * and, in the select dialog, the row's view id.
     */
    private static TDP channel(int id, String launch) {
        TDP tdp = new TDP();
        tdp.setId(id);
        tdp.setLaunch(launch);
        return tdp;
    }

    /** A logged-in user with these pay channels, saved the way the login code saves one. */
    private static void login(TDP... channels) {
        // Store gets the user and the token mapping, so requests made with tok-pay resolve to user
        // 100001.
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", "100001");
        Store.users.put("100001", user);
        Store.tokens.put("tok-pay", "100001");
        LoginBean bean = new LoginBean();
        bean.setUser_id("100001");
        bean.setToken("tok-pay");
        // Called with no arguments, this saves an empty channel list.
        bean.setTdp(new ArrayList<>(java.util.Arrays.asList(channels)));
        UserInfoOperateUtil.loginSuccess(bean);
    }

    private static OrderPayInfo order() {
        OrderPayInfo info = new OrderPayInfo();
        info.setGoogle_pay_id("gem_100");
        info.setProduct_name("100 gems");
        info.setPay_amount("1.00");
        info.setRole_id("r-7");
        info.setRole_name("Knight");
        info.setServer_id("s-1");
        info.setApp_order_id("game-order-1");
        // openuid matches the logged-in user's id.
        info.setOpenuid("100001");
        return info;
    }

    /**
     * Fails unless exactly one order was created, then returns that order.
     */
    private static Map<String, Object> onlyOrder() {
        assertEquals(1, PayEndpoints.orders.size());
        return PayEndpoints.orders.values().iterator().next();
    }

    @Test
    public void oneWebChannelOrdersAndOpensThePayPageInWebPayDialog() throws Exception {
        login(channel(1, "w"));
        new PayProcessor().pay(order(), callback);
        // The dialog's URL holds the order id, so once the dialog is showing the order already
        // exists.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebPayDialog, 5000);

        Map<String, Object> o = onlyOrder();
        assertEquals("gem_100", o.get("product_id"));
        // pay_amount reaches the server as pay_rmb, and google_pay_id as product_id.
        assertEquals("1.00", o.get("pay_rmb"));
        assertEquals("game-order-1", o.get("app_order_id"));
        assertEquals("s-1", o.get("server_id"));
        assertEquals("r-7", o.get("role_id"));
        assertEquals("1", o.get("channel"));
        assertTrue(o.containsKey("sign"));
        assertEquals("unpaid", o.get("status"));
        WebPayDialog dialog = (WebPayDialog) ShadowDialog.getLatestDialog();
        // The page is the server's pay/page for the new order's id, and the dialog's WebView has
        // loaded exactly that URL.
        assertEquals(server.url() + "pay/page?order_id=" + o.get("order_id"), dialog.url);
        assertEquals(dialog.url, shadowOf(dialog.webView).getLastLoadedUrl());
    }

    /**
     * Runs with Robolectric's native graphics, so images decode and draw as they would on a
     * device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void severalChannelsAreOfferedAndTheChosenOneOpensInTheBrowser() throws Exception {
        TDP card = channel(1, "w");
        // Both icons are served by this server; the second points at a file that does not exist.
        card.setIcon(server.url() + "static/tdp_card.png");
        TDP wallet = channel(2, "b");
        wallet.setIcon(server.url() + "static/no_such_icon.png");
        login(card, wallet);
        new PayProcessor().pay(order(), callback);
        // No wait is needed: with several channels, pay shows the select dialog before it returns.
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select instanceof ChannelSelectDialog);
        LinearLayout list = (LinearLayout) select.findViewById(ResourceUtils.getViewId("ky_ll"));
        // One row per channel.
        assertEquals(2, list.getChildCount());
        // the icon that loads is kept; the one that can't be opened is not cached, so it is tried again
        TestBackend.waitFor(() -> ImageLoader.bitmapCache.get(card.getIcon()) != null, 5000);
        // Runs the main looper for a further 300, so the failing icon's load has time to end
        // before the cache is checked.
        TestBackend.runMainLooperFor(300);
        assertFalse(ImageLoader.bitmapCache.containsKey(wallet.getIcon()));
        // Rows use the channel id as their view id, so id 2 is the wallet channel.
        list.findViewById(2).performClick();

        // The order and the Intent appear only after the click; the wait ends as soon as any
        // activity start is queued.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
        Map<String, Object> o = onlyOrder();
        assertEquals("2", o.get("channel"));
        // peekNextStartedActivity left the Intent in place; getNextStartedActivity takes it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.url() + "pay/page?order_id=" + o.get("order_id"), intent.getDataString());
    }

    @Test
    public void noChannelFailsWith100010() {
        // With no channels, pay reports the failure before it returns and creates no order, so no
        // wait is needed.
        login();
        new PayProcessor().pay(order(), callback);
        assertEquals("[100010]", results.toString());
        assertTrue(PayEndpoints.orders.isEmpty());
    }

    @Test
    public void aChannelWithoutItsLaunchValueFailsWith100010() throws Exception {
        // A channel with a null launch still gets an order created on the server before the
        // failure arrives, so the test waits for both.
        login(channel(1, null));
        new PayProcessor().pay(order(), callback);
        TestBackend.waitFor(() -> !PayEndpoints.orders.isEmpty() && !results.isEmpty(), 5000);
        assertEquals("[100010]", results.toString());
    }
}
