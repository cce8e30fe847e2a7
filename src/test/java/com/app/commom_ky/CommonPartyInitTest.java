/*
 * Robolectric tests of CommonPartyInit's config fetch and device activation against a local
 * BackendServer that TestBackend starts for each test. One shared OnSDKConfigCallback counts
 * successes and keeps the last failure code. Each test waits until either one changes. The success
 * test then checks where every served config value ended up: shared preferences, SDKSetUtils,
 * CurrencyBean statics and UserInfoOperateUtil. Tests that stop the server start a new one at the
 * end, so tearDown always has a server to stop.
 */
package com.app.commom_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.InitEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CommonPartyInitTest {

    private Application app;
    private BackendServer server;
    /**
     * Counts onConfigSuccess calls; a value of exactly 1 shows that one request produced one
     * report.
     */
    private final AtomicInteger success = new AtomicInteger();
    /**
     * Zero means no failure has been reported yet, which is why the wait conditions treat any
     * non-zero code as a reply.
     */
    private final AtomicInteger failCode = new AtomicInteger(0);

    private final OnSDKConfigCallback callback = new OnSDKConfigCallback() {
        @Override
        public void onConfigSuccess() {
            success.incrementAndGet();
        }

        @Override
        public void onConfigFail(int code) {
            failCode.set(code);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test gets a new server on a free port, and the app's base URL points at it before
        // the test body runs.
        server = TestBackend.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFetchesAndSavesTheConfig() throws Exception {
        CommonPartyInit.init(app, callback);
        // Stops waiting on the first reply of either kind. A failure still ends the wait, but then
        // the success count assertion fails.
        TestBackend.waitFor(() -> success.get() > 0 || failCode.get() != 0, 10000);

        // The URL-valued settings below are checked as server.url() plus a path, so the config the
        // server returns holds links on its own address.
        assertEquals(1, success.get());
        assertTrue(SDKSetInit.isConfig);
        assertEquals("1", SDKSetUtils.getUpgradeSwitch());
        assertEquals("local-client-1001", AppSharedPreferences.getString("ky_client_id"));
        assertEquals("2001", SDKSetUtils.getGAME_ID());
        assertEquals("PREREG-2001", AppSharedPreferences.getString("pre_registration_gift_code"));
        assertEquals(1, AppSharedPreferences.getInt("SW_PROTOOL"));
        assertEquals(1, CurrencyBean.py_sdk_server);
        assertEquals("KRW", CurrencyBean.KRW_TYPE);
        assertEquals("0.99", SDKSetUtils.getProduct_list().get(0).getStatistical_amount());
        assertEquals(8, SDKSetUtils.getSupportLoginType().size());
        assertEquals("local-google-client-id", AppSharedPreferences.getString("google_client_id"));
        assertEquals(server.url() + "oauth/facebook", SDKSetUtils.getFacebookCallBack());
        assertEquals(server.url() + "oauth/huawei", SDKSetUtils.getHuaWeiCallBack());
        assertTrue(AppSharedPreferences.getBoolean("game_share_page", false));
        assertEquals(server.url() + "event/share", AppSharedPreferences.getString("game_share_page_url"));
        assertEquals("Welcome", SDKSetUtils.getNotice().getTitle());
        assertEquals(server.url() + "pay/page", SDKSetUtils.getPayUrl());
        assertEquals("res-1001", SDKSetUtils.getPayResourceId());
        assertEquals(server.url() + "pay/notify", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        assertEquals(0, UserInfoOperateUtil.getProtectionOfMinors().getStatus());
        assertEquals(2, UserInfoOperateUtil.getVipInitBean().getConnections().size());
        assertEquals(7, UserInfoOperateUtil.getFloatPanel().getItems().size());
    }

    @Test
    public void initWithTheBackendDownReportsTheRequestFailure() throws Exception {
        // The URL is kept before stopping, then the app is pointed back at it, so requests go to
        // an address where nothing listens.
        String url = server.url();
        server.stop();
        TestBackend.pointAppAt(app, url);

        CommonPartyInit.init(app, callback);
        // This waits twice as long as the success case, because a request with no reply takes
        // longer to be reported.
        TestBackend.waitFor(() -> success.get() > 0 || failCode.get() != 0, 20000);

        assertEquals(0, success.get());
        // a request that got no reply is reported as -2 (SDKConfigPresenter maps every code but -2 to -2)
        assertEquals(-2, failCode.get());
        // Started with BackendServer.start directly, without pointing the app at it; it is only
        // there so tearDown's stop has a running server.
        server = BackendServer.start(0);
    }

    @Test
    public void sdkActiveReportsOnceBothDeviceIdsAreThere() throws Exception {
        // No Google Play services here, so the advertising id is missing at first and SDKSetInit polls.
        CommonPartyInit.sdkActive(app, callback);
        // Two seconds of main-looper time let the polling run while the advertising id is still
        // missing, and no activation may reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(InitEndpoints.activations.isEmpty());

        // what AdvertisingThread stores once Play services answer
        UserInfoOperateUtil.saveFirebaseGPSAdid("38400000-8cf0-11bd-b23e-10b96e40000d");
        // One more second of looper time lets the next poll find both ids and send the activation.
        // The wait below then collects the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> success.get() > 0 || failCode.get() != 0, 10000);

        assertEquals(1, success.get());
        assertEquals(1, InitEndpoints.activations.size());
        // The activation carries the same appid 1001 and game_id 2001 that the config test reads
        // back from the served config.
        assertEquals("1001", InitEndpoints.activations.get(0).get("appid"));
        assertEquals("2001", InitEndpoints.activations.get(0).get("game_id"));
    }

    @Test
    public void activationWithoutAListenerReportsToNobody() throws Exception {
        // the presenter as CommonPartyInit.init(Application) builds it: no listener; the reply
        // (a success, then a failure with the backend down) must not crash on the main looper
        new SDKConfigPresenter(null).SDKActive();
        // With the server up, the test waits until the server has recorded the activation. It then
        // runs the looper for a second so the success reply reaches the null listener. The test
        // passes as long as nothing throws.
        TestBackend.waitFor(() -> InitEndpoints.activations.size() == 1, 10000);
        TestBackend.runMainLooperFor(1000);

        server.stop();
        // Same call with the server stopped, so the failure path also runs against the null
        // listener.
        new SDKConfigPresenter(null).SDKActive();
        TestBackend.runMainLooperFor(1000);
        // Restarted so tearDown can stop it.
        server = BackendServer.start(0);
    }
}
