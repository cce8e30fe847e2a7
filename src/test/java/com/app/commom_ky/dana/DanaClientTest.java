/*
 * A single Robolectric test first does the host's setup: the INTERNET permission,
 * CommonPartyInit's context, Firebase and Facebook. It then initialises SDKDanaClient and
 * AFClient. The same value and currency map goes through the flush, Facebook and AppsFlyer
 * senders. The Firebase and Facebook sends are only checked by not throwing, plus the existence of
 * the analytics instance. AppsFlyer is checked by its recorded event names.
 */
package com.app.commom_ky.dana;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.app.commom_ky.CommonPartyInit;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DanaClientTest {

    @Test
    public void eventsReachFirebaseFacebookAndAppsFlyerOnTheNullChannel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        CommonPartyInit.mContext = app;
        // the host's part on a device: FirebaseInitProvider and FacebookInitProvider start these
        FirebaseApp.initializeApp(app);
        FacebookSdk.sdkInitialize(app);
        // SDKDanaClient.init runs after FirebaseApp.initializeApp. The first assertion expects its
        // mFirebaseAnalytics field to be set by then.
        SDKDanaClient.init(app);
        AFClient.init();

        Map<String, Object> values = new HashMap<>();
        values.put("value", "4.99");
        values.put("currency", "USD");
        DanaClient.sendDataFlush(app, "sdk_test_event", values);
        DanaClient.sendFBGameEvent(app, "fb_test_event", values);
        // AppsFlyer gets its own HashMap copy of the values, not the map the other two senders
        // received.
        AFClient.logEvent("af_test_event", new HashMap<String, Object>(values));

        assertTrue(SDKDanaClient.mFirebaseAnalytics != null);
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().contains("af_test_event"));
    }
}
