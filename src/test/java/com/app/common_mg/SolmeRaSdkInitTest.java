/*
 * Exercises SolmeRaSdk's startup path under Robolectric against the local test backend that
 * SdkTestBase provides. It covers the EU check in initAF, the config fetch and activation in init,
 * the consent dialog, the upgrade prompt, and failure when the server is stopped. Each test calls
 * init or initAF, then polls the backend's recorded state or the events list, since replies arrive
 * off the main thread. Tests change the process-wide default Locale, so the saved value is put
 * back after each one.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyUpdataDialog;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import backend.InitEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SolmeRaSdkInitTest extends SdkTestBase {

    /**
     * Captured when the test instance is built, before any test changes it, so restoreLocale can
     * put back the JVM-wide default that later tests depend on.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void initAFStartsAppsFlyerOutsideTheEuAndPostponesItInside() {
        // "0" is written first so initAF decides afresh; afterwards "2" marks a user outside the
        // EU and "1" an EU user still waiting for consent, as the asserts show.
        UserInfoOperateUtil.saveIsUserFromEU("0");
        Locale.setDefault(Locale.US);
        SolmeRaSdk.initAF(app);
        assertEquals("2", UserInfoOperateUtil.getIsUserFromEU());
        assertTrue(AppsFlyerLib.getInstance().isStarted());

        // an EU locale on the "null" channel waits for consent in init
        UserInfoOperateUtil.saveIsUserFromEU("0");
        Locale.setDefault(Locale.GERMANY);
        SolmeRaSdk.initAF(app);
        assertEquals("1", UserInfoOperateUtil.getIsUserFromEU());
    }

    @Test
    public void initReportsSuccessAfterTheConfigAndSendsTheActivation() throws Exception {
        init();
        // what AdvertisingThread stores once Play services answer; the activation waits for it
        UserInfoOperateUtil.saveFirebaseGPSAdid("38400000-8cf0-11bd-b23e-10b96e40000d");
        // Advancing the main looper by a second lets posted work run; the activation is then
        // polled rather than asserted at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> UserInfoOperateUtil.getActiveEventName().contains("sdkActive;"), 10000);
        assertEquals(1, InitEndpoints.activations.size());
        // no upgrade for an up-to-date app
        assertFalse(ShadowDialog.getLatestDialog() instanceof KyUpdataDialog);
    }

    @Test
    public void initAsksEuUsersForConsentFirst() throws Exception {
        UserInfoOperateUtil.saveIsUserFromEU("1");
        Locale.setDefault(Locale.GERMANY);
        SolmeRaSdk.init(activity, app, initCallBack);
        KyChangeAccountDialog consent = waitForDialog(KyChangeAccountDialog.class);
        // Nothing reaches the game's callback while consent is pending.
        assertTrue(events.isEmpty());

        click(consent, "ky_button_dialog_confirm");
        TestBackend.waitFor(() -> events.contains("init"), 10000);
        assertEquals("2", UserInfoOperateUtil.getIsUserFromEU());
        AppsFlyerConsent data = AppsFlyerLib.getInstance().getConsentData();
        assertTrue(data.isUserSubjectToGDPR() && data.getHasConsentForDataUsage());
        // the game logs in from onInitSuccess, its activity up since before the consent
        guestLogin();
        assertEquals("[init, login]", events.toString());
    }

    @Test
    public void initShowsTheUpgradeTheBackendOffers() throws Exception {
        // an installed build older than the release on the backend
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        init();
        KyUpdataDialog upgrade = waitForDialog(KyUpdataDialog.class);
        assertTrue(upgrade.isShowing());
    }

    @Test
    public void initFailsWhenTheBackendIsDown() throws Exception {
        server.stop();
        SolmeRaSdk.init(activity, app, initCallBack);
        // The failure only arrives after the connection attempts give up, hence the longer wait;
        // -1 is the code init reports when the config cannot be fetched.
        TestBackend.waitFor(() -> !events.isEmpty(), 15000);
        assertEquals("[initFailure -1]", events.toString());
    }
}
