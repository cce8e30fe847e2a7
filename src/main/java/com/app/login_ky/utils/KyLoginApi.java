/*
 * thirdLogin stores the listener and launches the provider's sign-in screen with request code 9001
 * plus the type's ordinal. onActivityResult maps the code back to the type, clears the listener
 * and reports success, cancel or failure. Only one login can be pending, because a second
 * thirdLogin overwrites the listener.
 */
package com.app.login_ky.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.stubs.signin.SignInClient;

/**
 * Third-party login hub: starts the provider's sign-in for a result and hands the auth token of
 * the result to the listener of the running login. Every result of the host Activity is
 * forwarded to {@link #onActivityResult}; codes that are not a provider's are ignored.
 */
public class KyLoginApi {

    /**
     * Order matters: the ordinal picks the request code, so Login_Tag_Line maps to 9004.
     * Reordering or inserting values shifts every code.
     */
    public enum ThirdLoginType {
        Login_Tag_Google, Login_Tag_FaceBook, Login_Tag_Naver, Login_Tag_Line, Login_Tag_Twitter, Login_Tag_HuaWei
    }

    public interface OnThirdLoginListener {
        void onLoginSuccess(String authInfo, ThirdLoginType type);

        void onLoginCancel();

        void onLoginFailure(String error);
    }

    // Request codes of the providers' sign-in screens (the first is Google's, the others follow
    // in ThirdLoginType order). They stay clear of the image pickers' 987/988.
    private static final int REQUEST_CODE_BASE = 9001;

    private static volatile KyLoginApi instance;

    /**
     * Listener of the pending login; null when none is running or once its result has arrived.
     */
    private OnThirdLoginListener mListener;

    public static KyLoginApi getInstance() {
        if (instance == null) {
            synchronized (KyLoginApi.class) {
                if (instance == null) {
                    instance = new KyLoginApi();
                }
            }
        }
        return instance;
    }

    private KyLoginApi() {
    }

    /**
     * Replaces any earlier listener before launching, so only the newest login receives a result.
     */
    public void thirdLogin(Activity activity, ThirdLoginType type, OnThirdLoginListener listener) {
        mListener = listener;
        activity.startActivityForResult(SignInClient.getSignInIntent(activity, providerOf(type)),
                REQUEST_CODE_BASE + type.ordinal());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: requestCode 9006 gives index 5, Login_Tag_HuaWei, while 987 gives a negative
        // index and returns at once.
        int index = requestCode - REQUEST_CODE_BASE;
        if (index < 0 || index >= ThirdLoginType.values().length) {
            return;
        }
        OnThirdLoginListener listener = mListener;
        // A provider code with no pending login, for example a repeated delivery, is dropped.
        if (listener == null) {
            return;
        }
        // One result ends the login that was started.
        mListener = null;
        ThirdLoginType type = ThirdLoginType.values()[index];
        String token = SignInClient.getAuthToken(data);
        // OK without a token counts as a failure, not a success; cancel is reported only for
        // RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token)) {
            listener.onLoginSuccess(token, type);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onLoginCancel();
        } else {
            String error = SignInClient.getError(data);
            // Falls back to a message built from the type name, such as "Login_Tag_Google login
            // failed".
            listener.onLoginFailure(TextUtils.isEmpty(error) ? type.name() + " login failed" : error);
        }
    }

    private static String providerOf(ThirdLoginType type) {
        switch (type) {
            case Login_Tag_Google:
                return SignInClient.PROVIDER_GOOGLE;
            case Login_Tag_FaceBook:
                return SignInClient.PROVIDER_FACEBOOK;
            case Login_Tag_Naver:
                return SignInClient.PROVIDER_NAVER;
            case Login_Tag_Line:
                return SignInClient.PROVIDER_LINE;
            case Login_Tag_Twitter:
                return SignInClient.PROVIDER_TWITTER;
            // Login_Tag_HuaWei lands here, and so would any new enum value that has no case of its
            // own.
            default:
                return SignInClient.PROVIDER_HUAWEI;
        }
    }
}
