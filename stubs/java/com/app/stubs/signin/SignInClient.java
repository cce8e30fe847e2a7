// Stand-in for the third-party providers' sign-in SDKs (Google, Facebook, Line, Naver, Twitter,
// Huawei). Not any provider's real SDK: no network, no account chooser. It works the way those
// SDKs hand a result to an app: the app starts the sign-in Intent for a result, and the result
// Intent carries the auth token (read back with getAuthToken).
package com.app.stubs.signin;

import android.content.Context;
import android.content.Intent;

public final class SignInClient {

    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_FACEBOOK = "facebook";
    public static final String PROVIDER_LINE = "line";
    public static final String PROVIDER_NAVER = "naver";
    public static final String PROVIDER_TWITTER = "twitter";
    public static final String PROVIDER_HUAWEI = "huawei";

    static final String EXTRA_PROVIDER = "com.app.stubs.signin.PROVIDER";
    static final String EXTRA_AUTH_TOKEN = "com.app.stubs.signin.AUTH_TOKEN";
    static final String EXTRA_ERROR = "com.app.stubs.signin.ERROR";

    private SignInClient() {
    }

    /** The Intent to start with startActivityForResult for the given provider. */
    public static Intent getSignInIntent(Context context, String provider) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(EXTRA_PROVIDER, provider);
        return intent;
    }

    /** The auth token of a sign-in result, or null when there is none. */
    public static String getAuthToken(Intent result) {
        return result == null ? null : result.getStringExtra(EXTRA_AUTH_TOKEN);
    }

    /** The error of a failed sign-in result, or null. */
    public static String getError(Intent result) {
        return result == null ? null : result.getStringExtra(EXTRA_ERROR);
    }
}
