/*
 * Hands the SDK this Application from attachBaseContext, then in onCreate starts Firebase and
 * passes the SDK the Application and its initAF call, in that order.
 */
package com.gartatec.f6.kykr;

import android.app.Application;
import android.content.Context;

import com.app.common_mg.SolmeRaSdk;
import com.google.firebase.FirebaseApp;

/**
 * The example game's Application: forwards the Application hooks the SDK needs.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so the SDK receives an Application whose base context is already
        // attached.
        SolmeRaSdk.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase first: the SDK's initAF subscribes to push topics. (On a device the manifest's
        // FirebaseInitProvider has done it already, and this returns that app.)
        FirebaseApp.initializeApp(this);
        SolmeRaSdk.setHwApplication(this);
        SolmeRaSdk.initAF(this);
    }
}
