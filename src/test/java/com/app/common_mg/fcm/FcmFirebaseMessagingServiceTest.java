/*
 * Tests that FcmFirebaseMessagingService.onNewToken sends a fresh push token to the test backend
 * for the user logged in locally. The test seeds a user and its token in Store, records the login
 * through UserInfoOperateUtil and grants POST_NOTIFICATIONS. It then waits for the backend's user
 * map to gain the token. Each test gets its own server, started against the Robolectric
 * application and stopped afterwards.
 */
package com.app.common_mg.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FcmFirebaseMessagingServiceTest {

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestBackend.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newTokenReachesTheBackendForTheLoggedInUser() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", "100001");
        Store.users.put("100001", user);
        // The token maps to the user id, so the backend can match the request's token to this
        // user.
        Store.tokens.put("tok-100001", "100001");
        LoginBean login = new LoginBean();
        login.setUser_id("100001");
        login.setToken("tok-100001");
        UserInfoOperateUtil.loginSuccess(login);
        // With notifications granted, the backend ends up recording push_enabled as "1".
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        new FcmFirebaseMessagingService().onNewToken("fcm-token-abc");
        // The upload runs off the test thread, so the stored map is polled.
        TestBackend.waitFor(() -> user.containsKey("fcm_token"), 10000);

        assertEquals("fcm-token-abc", user.get("fcm_token"));
        assertEquals("1", user.get("push_enabled"));
    }
}
