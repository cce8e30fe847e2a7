// A stand-in for the AppsFlyer SDK's AppsFlyerLib, not the real library: it keeps the settings and
// events it is given in memory (nothing leaves the device) and answers the members the SDK calls.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private String customerUserId;
    private String uid;
    private boolean started;
    private boolean debugLog;
    private AppsFlyerConsent consent;
    private final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The listener and context are ignored, so no conversion data ever arrives, unlike the
     * AppsFlyer SDK.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        return this;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void start(Context context) {
        started = true;
    }

    /**
     * Records only the event name and succeeds at once, while the AppsFlyer SDK sends events over
     * the network.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        if (devKey == null || devKey.length() == 0) {
            if (listener != null) {
                listener.onError(41, "No dev key");
            }
            return;
        }
        loggedEvents.add(eventName);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setConsentData(AppsFlyerConsent consentData) {
        consent = consentData;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    /** Like the real SDK, an install id is created on first use and kept for the process. */
    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
        }
        return uid;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public boolean isStarted() {
        return started;
    }

    public AppsFlyerConsent getConsentData() {
        return consent;
    }

    public List<String> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
