// Stand-in for the sign-in screen of the third-party providers' SDKs (see SignInClient); not a
// real provider. It signs in at once as this device's stand-in user of the requested provider
// and returns the auth token "standin:<provider>:<user>" in its result Intent.
package com.app.stubs.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String provider = getIntent().getStringExtra(SignInClient.EXTRA_PROVIDER);
        Intent result = new Intent();
        if (TextUtils.isEmpty(provider)) {
            result.putExtra(SignInClient.EXTRA_ERROR, "no provider");
            setResult(RESULT_FIRST_USER, result);
        } else {
            // One stable user per provider on this device, so signing in again gives the same account.
            SharedPreferences sp = getSharedPreferences("signin_standin", MODE_PRIVATE);
            String user = sp.getString(provider, null);
            if (user == null) {
                user = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(provider, user).apply();
            }
            result.putExtra(SignInClient.EXTRA_AUTH_TOKEN, "standin:" + provider + ":" + user);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
