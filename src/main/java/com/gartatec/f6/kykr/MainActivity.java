/*
 * On create, the activity inflates its layout and calls SolmeRaSdk.init with a callback. Login
 * starts only from that callback's success branch, so a failed init only logs and no login is
 * tried. The login callback keeps the current user, retries login after a logout, and finishes the
 * activity when the SDK asks the game to exit. Each forwarding override calls super and the SDK
 * together. Only dispatchTouchEvent calls the SDK first, and it returns super's result, so the SDK
 * never decides whether a touch is consumed.
 */
package com.gartatec.f6.kykr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.gartatec.f6.kykr.databinding.ActivityMainBinding;

/**
 * The example game: forwards the Activity hooks to the SDK, initialises it and logs in once the
 * init has succeeded.
 */
public class MainActivity extends AppCompatActivity {

    static final String TAG = "KyGame";

    /** The user the SDK logged in, null until then. */
    KyUserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both the Activity and its Application go to init. The callback is the only place that
        // leads to login().
        SolmeRaSdk.init(this, getApplication(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.i(TAG, "init success");
                login();
            }

            @Override
            public void onInitFailure(int code, String msg) {
                Log.e(TAG, "init failure " + code + ": " + msg);
            }
        });
    }

    private void login() {
        SolmeRaSdk.login(new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {
                // Replaced on each login success, and cleared in onLogout before the next login()
                // call.
                user = kyUserInfo;
                Log.i(TAG, "login success " + kyUserInfo);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                Log.e(TAG, "login failure " + code + ": " + msg);
            }

            @Override
            public void exitGame() {
                Log.i(TAG, "exit game");
                // The SDK decides when the game should exit; the game's response is to close this
                // activity.
                finish();
            }

            @Override
            public void onLogout() {
                // Logged out or switching accounts: back to the login.
                user = null;
                Log.i(TAG, "logout");
                // A new KyLoginCallBack is registered on every call, so each logout produces one
                // more login request with a fresh callback.
                login();
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the SDK gets the same request code, result and data unchanged.
        SolmeRaSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SolmeRaSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SolmeRaSdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees every touch before the view hierarchy does. The return value comes only
        // from super, so the SDK call cannot consume or block an event.
        SolmeRaSdk.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
