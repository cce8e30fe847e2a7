package com.app.commom_ky.dana;

import android.app.Activity;
import android.os.Handler;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

public class AFClient {
    static String LOG = "AF:";
    /**
     * Pending events keyed by event name. A later event with the same name replaces the pending
     * values. Entries are cleared on success or after the one retry.
     */
    static Map<String, Map<String, Object>> delayEvent = new HashMap<>();

    /**
     * Initialises the AppsFlyer SDK with the dev key from the app metadata.
     */
    public static void init(){
        // The dev key comes from the app metadata. No conversion listener is registered.
        AppsFlyerLib.getInstance().init(MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "AF_Dev_key"), null, CommonPartyInit.mContext);

    }

    /**
     * Sets the device id as customer user id and starts AppsFlyer.
     */
    public static void start() {
        // The customer user id is set before start so the start call already carries it.
        AppsFlyerLib.getInstance().setCustomerUserId(NetworkUtils.getDeviceId(CommonPartyInit.mContext));
        AppsFlyerLib.getInstance().start(CommonPartyInit.mContext);
    }

    public static void start(Activity activity) {
        AppsFlyerLib.getInstance().setCustomerUserId(NetworkUtils.getDeviceId(CommonPartyInit.mContext));
        AppsFlyerLib.getInstance().start(activity);
    }

    /**
     * Sends an AppsFlyer event; on error it is retried once after 10 seconds.
     */
    public static void logEvent(final String eventName, Map<String, Object> eventValues) {
        try {
            // The Handler binds to the calling thread's Looper. Callers need a Looper thread;
            // otherwise the constructor throws, the catch swallows it and nothing is sent.
            final Handler handler = new Handler();

            delayEvent.put(eventName, eventValues);

            AppsFlyerLib.getInstance().logEvent(CommonPartyInit.mContext, eventName, eventValues, new com.appsflyer.attribution.AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    KyLog.event(KyLog.TAG_AF + eventName + "--发送成功");
                    delayEvent.remove(eventName);
                }

                @Override
                public void onError(int code, String msg) {
                    // Retry only if the entry is still pending. A success for the same event name
                    // removes it and cancels the retry.
                    if (delayEvent.containsKey(eventName)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Resends this call's own values. The nested logEvent re-adds the
                                // entry and the next line removes it again. A second failure
                                // therefore finds no entry, which limits retries to one.
                                logEvent(eventName, eventValues);
                                delayEvent.remove(eventName);
                            }
                        }, 10000);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Logs an AppsFlyer purchase event.
     */
    public static void purchase(Double revenue,String currency){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_currency", currency);

        AFClient.logEvent("af_purchase", eventValue);

        // The local log gets an empty order id for AppsFlyer purchases.
        KyLog.sdk_game_event("AF","af_purchase",revenue, currency,"");
    }

    /**
     *
     * @param gdpr
     * 1: subject to GDPR, all consents granted
     * 2: subject to GDPR, no consents granted
     * 0 or other: not subject to GDPR
     */
    public static void setGDPR(int gdpr){
        switch(gdpr){
            case 0:

                //no GDPR
                AppsFlyerConsent consentForNonGDPRUser = new AppsFlyerConsent(false, null, null, null);
                AppsFlyerLib.getInstance().setConsentData(consentForNonGDPRUser);

                break;
            case 1:
                // Flags are GDPR subject, data usage, ads personalization and ad storage.
                AppsFlyerConsent consentForGDPRUser = new AppsFlyerConsent(true, true, true, true);

                AppsFlyerLib.getInstance().setConsentData(consentForGDPRUser);
                break;
            case 2:
                AppsFlyerConsent consentForEUGDPRUser = new AppsFlyerConsent(true, false, false, false);

                AppsFlyerLib.getInstance().setConsentData(consentForEUGDPRUser);

                break;
            default:
                //no GDPR
                AppsFlyerConsent consentNONEGDPRUser = new AppsFlyerConsent(false, null, null, null);
                AppsFlyerLib.getInstance().setConsentData(consentNONEGDPRUser);
        }
    }

    public static void setDebugLog(){
        AppsFlyerLib.getInstance().setDebugLog(true);
    }

}
