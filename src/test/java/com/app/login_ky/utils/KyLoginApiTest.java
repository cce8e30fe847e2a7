/*
 * Checks that KyLoginApi's third-party login reports to its listener only for the request code it
 * started with, and only once. thirdLogin starts an activity for result from the host, and the
 * test reads that request through Robolectric. The test then builds SignInActivity from the
 * request's Intent to obtain a result code and Intent. It feeds onActivityResult a foreign code,
 * the login's own code, and then a repeat. The listener appends every callback to events, so the
 * list's length counts deliveries.
 */
package com.app.login_ky.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.stubs.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KyLoginApiTest {

    @Test
    public void ownRequestCodeGivesTheProvidersTokenAndForeignCodesAreIgnored() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        KyLoginApi.OnThirdLoginListener listener = new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String authInfo, KyLoginApi.ThirdLoginType type) {
                events.add(type + " " + authInfo);
            }

            @Override
            public void onLoginCancel() {
                events.add("cancel");
            }

            @Override
            public void onLoginFailure(String error) {
                events.add("failure " + error);
            }
        };
        KyLoginApi.getInstance().thirdLogin(host, KyLoginApi.ThirdLoginType.Login_Tag_Line, listener);
        // The recorded request holds the request code that onActivityResult must later match.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();

        // The provider's sign-in screen (the stand-in) answers with its result Intent.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).create().get();
        ShadowActivity signInShadow = shadowOf(signIn);
        Intent result = signInShadow.getResultIntent();

        // An image-picker result arriving meanwhile is not the login's.
        KyLoginApi.getInstance().onActivityResult(987, Activity.RESULT_OK, result);
        assertTrue(events.isEmpty());

        // The login's own request code, with the sign-in screen's result code and Intent, reaches
        // the listener as a success naming the provider type.
        KyLoginApi.getInstance().onActivityResult(request.requestCode, signInShadow.getResultCode(), result);
        assertEquals(1, events.size());
        // Only the prefix is compared; the event itself is the assertion message, so a failure
        // shows what arrived.
        assertTrue(events.get(0), events.get(0).startsWith("Login_Tag_Line standin:line:"));

        // The login has ended: a repeated result reaches nobody.
        KyLoginApi.getInstance().onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, events.size());
    }
}
