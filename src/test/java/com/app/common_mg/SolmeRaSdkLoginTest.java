/*
 * Covers the SolmeRaSdk login life cycle as the game sees it. It tests login before init, relogin
 * of a cached account on a later launch, Restore of an account marked for deletion, and an empty
 * second-login reply. It also covers offline and closed-dialog failures, logout and exit. Results
 * are read from the events list and user field that SdkTestBase's callbacks fill, and from the
 * backend Store. nextLaunchLogin simulates a fresh game start in the same process by clearing the
 * SDK's static state before calling init and login again.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.LoadingDailog;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.protocol.ProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Json;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SolmeRaSdkLoginTest extends SdkTestBase {

    @Test
    public void loginBeforeInitFetchesTheConfigThenTheGameGetsTheGuestUser() throws Exception {
        guestLogin();
        assertEquals("[login]", events.toString());
        // The guest account now exists on the backend, and the token kept locally matches the one
        // handed to the game.
        assertNotNull(Store.users.get(user.getUser_id()));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getAccess_token(), user.getAccess_token());
        // then the VIP prompt, the red dot and the float ball
        TestBackend.waitFor(() -> "0".equals(UserInfoOperateUtil.getRedDot().getCustomer_service_dot()), 10000);
        closeVipPromptAndFocus();
        assertEquals(1, floatBalls().size());
    }

    @Test
    public void aCachedAccountLogsInAgainWithoutTheDialog() throws Exception {
        init();
        guestLogin();
        String uid = user.getUser_id();
        // the next launch of the game: a new SDK, the account still cached
        nextLaunchLogin();
        TestBackend.waitFor(() -> user != null, 10000);
        assertEquals(uid, user.getUser_id());
        // LoginDialog.instance may be null or a hidden dialog; either means the cached account
        // logged in without showing the dialog.
        assertTrue(LoginDialog.instance == null || !LoginDialog.instance.isShowing());

        // a launch after the account was marked for deletion: Restore, and the game gets its user
        Store.users.get(uid).put("delete_account", 1);
        nextLaunchLogin();
        click(waitForDialog(KyChangeAccountDialog.class), "ky_button_dialog_confirm");
        TestBackend.waitFor(() -> user != null, 10000);
        // Confirming the Restore dialog cleared the deletion mark on the backend. Only one login
        // event is listed because nextLaunchLogin cleared the list.
        assertEquals(0, Store.users.get(uid).get("delete_account"));
        assertEquals("[login]", events.toString());
    }

    @Test
    public void aSecondLoginReplyWithoutDataLeavesTheGameLoggedOut() throws Exception {
        init();
        guestLogin();
        // The second-login endpoint now answers with success but null data.
        server.route("user/second_login", p -> Json.ok(null));
        nextLaunchLogin();
        // The loading dialog being shown and then hidden marks the end of the second-login
        // attempt; only then can the missing user be asserted.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDailog
                && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertNull(user);
        assertTrue(events.isEmpty());
    }

    /**
     * Clearing mBaseAnchor by reflection and resetting LoginDialog drops the SDK's static state,
     * so init and login run as on a new launch while the stored account stays.
     */
    private void nextLaunchLogin() throws Exception {
        setStatic(SolmeRaSdk.class, "mBaseAnchor", null);
        LoginDialog.reset();
        // user and events are cleared so the waits and asserts that follow only see this launch.
        user = null;
        events.clear();
        init();
        SolmeRaSdk.login(loginCallBack, activity);
    }

    @Test
    public void loginOfflineFailsWithMinusOne() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login fails with -1 straight away, which is why the assert needs
        // no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        SolmeRaSdk.login(loginCallBack, activity);
        assertEquals("[loginFailure -1]", events.toString());
    }

    @Test
    public void closingTheLoginReports20002AndTheProtocolComesFirstWhenNotAccepted() throws Exception {
        init();
        SolmeRaSdk.login(loginCallBack, activity);
        click(waitForDialog(LoginDialog.class), "ky_button_close");
        assertEquals("[loginFailure 20002]", events.toString());

        // Setting SW_PROTOOL_AGREE to 0 makes the next login show the ProtocolDialog before the
        // login dialog.
        AppSharedPreferences.saveInt("SW_PROTOOL_AGREE", 0);
        SolmeRaSdk.login(loginCallBack, activity);
        waitForDialog(ProtocolDialog.class);
    }

    @Test
    public void logoutTellsTheGameAndExitShowsTheGamesTexts() throws Exception {
        init();
        guestLogin();
        events.clear();
        SolmeRaSdk.logout(activity);
        assertEquals("[logout]", events.toString());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        // Logout also removes the float ball.
        assertEquals(0, floatBalls().size());

        SolmeRaSdk.exit(activity, new com.app.common_mg.inters.KyExitCallBack() {
            @Override
            public void onConfirm() {
                events.add("exit confirm");
            }

            @Override
            public void onCancel() {
                events.add("exit cancel");
            }
        }, "Quit", "Leave the game?", "Quit", "Stay");
        KyChangeAccountDialog exit = waitForDialog(KyChangeAccountDialog.class);
        assertEquals("Leave the game?", text(exit, "ky_text_dialog_content"));
        click(exit, "ky_button_dialog_confirm");
        // "logout" is still listed because the list was only cleared before logout; confirming the
        // exit dialog calls onConfirm.
        assertEquals("[logout, exit confirm]", events.toString());
    }
}
