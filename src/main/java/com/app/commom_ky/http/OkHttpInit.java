/*
 * Runs at startup with the Application. It first refreshes the endpoint URLs from that context,
 * then installs an OkHttp client with 15-second connect, read and write timeouts as OkGo's client.
 */
package com.app.commom_ky.http;

import android.app.Application;

import com.app.commom_ky.http.contract.HttpContract;
import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sets up the HTTP client (OkGo on OkHttp) and reads the backend URL setting.
 */
public class OkHttpInit {

    public static void init(Application application) {
        // The first touch of HttpContract runs its static load as well, so on first init the URLs
        // are built twice, the second time from the application.
        HttpContract.load(application);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(application).setOkHttpClient(client);
    }
}
