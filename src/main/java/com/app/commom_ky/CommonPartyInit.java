/*
 * Static entry points for starting the shared module: init stores the application context, starts
 * the activity stack and HTTP client, then requests the SDK config, while sdkActive separately
 * starts the activation request.
 */
package com.app.commom_ky;

import android.app.Application;
import android.content.Context;

import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;

public class CommonPartyInit {

    public static boolean isLoginSuccess = false;
    /**
     * Set only by init; SDKSetInit reads it to fetch the AppsFlyer id, so init must run before
     * sdkActive.
     */
    public static Context mContext;

    public static void init(Application application) {
        init(application, null);
    }

    public static void init(Application application, OnSDKConfigCallback listener) {
        mContext = application.getApplicationContext();
        ActivityStack.init(application);
        OkHttpInit.init(application);
        SDKSetInit sdkSetInit = new SDKSetInit();
        sdkSetInit.initSDKConfig(listener);
    }

    public static void sdkActive(Application application,OnSDKConfigCallback listener){
        SDKSetInit sdkSetInit = new SDKSetInit();
        sdkSetInit.initSDKActive(application,listener);
    }
}
