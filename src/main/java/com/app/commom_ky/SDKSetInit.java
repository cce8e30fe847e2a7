/*
 * Starts the two config requests through SDKConfigPresenter. initSDKConfig sends the init request
 * at once. initSDKActive sends activation only when both the getFirebaseGPSAdid value and the
 * AppsFlyer id are non-empty, and otherwise polls on a Handler until they are or the retry limit
 * is hit.
 */
package com.app.commom_ky;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.appsflyer.AppsFlyerLib;

public class SDKSetInit {

    /**
     * Set to true by SDKConfigPresenter once an init response with config data arrives.
     */
    public static boolean isConfig = false;
    public static boolean isPayConfig = false;

    /**
     * Per-instance counter that starts at 1. Checks run while it is 1 to 9, so the tenth tick,
     * about ten seconds after the first call, sends activation without the ids.
     */
    int retryCount = 1;
    // Retries every second until both device ids are available, giving up after the 10th attempt
    private void initSDKDelayed(OnSDKConfigCallback listener){
        // A no-argument Handler binds to the calling thread's Looper, so initSDKActive must be
        // called on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (retryCount < 10){
                    if (!TextUtils.isEmpty(UserInfoOperateUtil.getFirebaseGPSAdid()) &&
                            !TextUtils.isEmpty(AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext))) {
                        SDKConfigPresenter sdkConfigPresenter = new SDKConfigPresenter(listener);
                        sdkConfigPresenter.SDKActive();
                    }else {
                        retryCount++;
                        handler.postDelayed(this,1000);
                    }
                }else {
                    SDKConfigPresenter sdkConfigPresenter = new SDKConfigPresenter(listener);
                    sdkConfigPresenter.SDKActive();
                }

            }
        },1000);
    }

    public void initSDKActive(Context context,OnSDKConfigCallback listener) {
        if (!TextUtils.isEmpty(UserInfoOperateUtil.getFirebaseGPSAdid()) &&
                !TextUtils.isEmpty(AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext))) {
            SDKConfigPresenter sdkConfigPresenter = new SDKConfigPresenter(listener);
            sdkConfigPresenter.SDKActive();
        }else {
            initSDKDelayed(listener);
        }
    }

    public void initSDKConfig() {
        initSDKConfig(null);
    }

    public void initSDKConfig(OnSDKConfigCallback listener) {
        SDKConfigPresenter sdkConfigPresenter = new SDKConfigPresenter(listener);
        sdkConfigPresenter.SDKInit();
    }

}
