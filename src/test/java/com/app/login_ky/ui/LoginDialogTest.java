/*
 * Drives LoginDialog directly, without SolmeRaSdk, through the Screens helper. Screens starts a
 * test backend, opens the dialog with a type, types into fields, clicks by view name and records
 * callback outcomes in events. The tests cover guest, email account, third-party and preamble-code
 * logins, refused and empty replies, Restore of an account marked for deletion, and the warning
 * shown before success. Success is judged by the account type saved with the login user info and
 * by which dialog is showing.
 */
package com.app.login_ky.ui;

import static com.app.login_ky.ui.Screens.click;
import static com.app.login_ky.ui.Screens.clickWay;
import static com.app.login_ky.ui.Screens.events;
import static com.app.login_ky.ui.Screens.open;
import static com.app.login_ky.ui.Screens.type;
import static com.app.login_ky.ui.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.utils.WarnDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Json;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginDialogTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @After
    public void tearDown() {
        Screens.stop();
    }

    /**
     * Reads the account type stored by the last successful login; the tests expect 30 for guest,
     * 10 for an email account, 80 for twitter and 90 for a preamble code.
     */
    private static String accountType() {
        return UserInfoOperateUtil.getLoginUserInfo().getAccount_type();
    }

    @Test
    public void guestLoginReachesTheGameAndClosingReports20002() throws Exception {
        // Type 10001 opens the list of login ways that is checked below.
        LoginDialog dialog = open(10001, null);
        Screens.snap(dialog, "login_10001");
        // the operator's ways that have a page, then the one Guest
        List<String> ways = new ArrayList<>();
        // The adapter's items are the login ways in display order, and the list must match
        // exactly, with guest last.
        for (SDKConfigBean.SupportLoginBean way : ((LoginWayAdapter) ((RecyclerView) Screens.view(dialog, "ky_recyclerView_login_way")).getAdapter()).items) {
            ways.add(way.getType());
        }
        assertEquals("[account, google, facebook, line, naver, twitter, huawei, preamble_code, guest]", ways.toString());
        clickWay(dialog, "guest");
        until(() -> !events.isEmpty());
        assertEquals("[success]", events.toString());
        assertEquals("30", accountType());
        assertFalse(dialog.isShowing());

        dialog = open(10001, null);
        click(dialog, "ky_button_close");
        // Closing a reopened dialog reports 20002 and hides it; events still holds the earlier
        // success.
        assertEquals("[success, failure 20002]", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emailRegisterThenTheSavedAccountFromTheListAndAWrongPasswordRefused() throws Exception {
        // Registers and logs in the email account, so it is saved for the account list.
        Screens.register("amy@example.com", "secret12");
        assertEquals("amy@example.com", UserInfoOperateUtil.getLoginUserInfo().getUsername());

        LoginDialog dialog = open(10001, null);
        clickWay(dialog, "account");
        click(dialog, "ky_login");
        type(dialog, "ky_edit_email_input", "someone@example.com");
        // Both fields are overwritten so that only picking the saved account can restore its
        // password.
        type(dialog, "ky_edit_pwd_input", "");
        click(dialog, "ky_show_email_iv");
        // Row 0 of the popup is the account saved by register; picking it fills in the stored
        // password.
        click(Screens.popupRow(0).findViewById(ResourceUtils.getViewId("ky_item_tv")));
        assertEquals("secret12", Screens.text(dialog, "ky_edit_pwd_input"));
        click(dialog, "ky_button_login");
        // Two events: the login done by register and this one.
        until(() -> events.size() == 2);
        assertEquals("10", accountType());

        dialog = open(10001, null);
        clickWay(dialog, "account");
        type(dialog, "ky_edit_email_input", "amy@example.com");
        type(dialog, "ky_edit_pwd_input", "wrongpass");
        click(dialog, "ky_button_login");
        // A wrong password only shows the server's message as a toast; the dialog stays open and
        // no third event arrives.
        until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(2, events.size());
    }

    @Test
    public void thirdPartyLoginGoesThroughKyLoginApiAndTheProvidersSignIn() throws Exception {
        LoginDialog dialog = open(10001, null);
        clickWay(dialog, "twitter");
        // signIn completes the provider sign-in that the twitter way started; its result then goes
        // to the backend's third-party login.
        Screens.signIn();
        until(() -> !events.isEmpty());
        assertEquals("[success]", events.toString());
        assertEquals("80", accountType());
    }

    @Test
    public void aRefusedGuestLoginLeavesTheDialogOpen() throws Exception {
        // The quick-login endpoint refuses with code 1500 and message "busy", which the dialog
        // shows as a toast.
        Screens.server.route("user/quick_login", p -> Json.fail(1500, "busy"));
        LoginDialog dialog = open(10001, null);
        click(dialog, "ky_img_quick_login");
        until(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aThirdPartyLoginReplyWithoutDataShowsADataError() throws Exception {
        // A success reply with null data ends in a data-error toast instead of a login.
        Screens.server.route("user/third_login", p -> Json.ok(null));
        LoginDialog dialog = open(10001, null);
        clickWay(dialog, "twitter");
        Screens.signIn();
        until(() -> "Data error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events.isEmpty());
    }

    @Test
    public void preambleCodeLoginOfAnAccountMarkedForDeletionOffersRestore() throws Exception {
        LoginDialog dialog = open(10001, null);
        clickWay(dialog, "guest");
        until(() -> !events.isEmpty());
        Map<String, Object> user = Store.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        user.put("preamble_code", "ABCD1234");
        // The code expires an hour from now, counted in seconds, so it is still valid during the
        // test.
        user.put("preamble_expires", System.currentTimeMillis() / 1000 + 3600);
        user.put("delete_account", 1);
        user.put("delete_msg", "Marked for deletion");

        dialog = open(10001, null);
        clickWay(dialog, "preamble_code");
        type(dialog, "ky_edit_preamble_user_id_input", (String) user.get("user_id"));
        // The code is typed in lower case while the stored one is upper case, and the login still
        // succeeds.
        type(dialog, "ky_edit_code_input", "abcd1234");
        click(dialog, "ky_button_login");
        until(() -> Screens.latest() instanceof KyChangeAccountDialog);
        Dialog choice = Screens.latest();
        assertEquals("Marked for deletion", Screens.text(choice, "ky_text_dialog_content"));
        // Confirming the Restore choice makes the backend clear delete_account, and the login then
        // completes.
        click(choice, "ky_button_dialog_confirm");
        until(() -> events.size() == 2);
        assertEquals(0, user.get("delete_account"));
        assertEquals("90", accountType());
    }

    @Test
    public void aWarningIsShownBeforeTheLoginReachesTheGame() throws Exception {
        LoginDialog dialog = open(10001, null);
        clickWay(dialog, "guest");
        until(() -> !events.isEmpty());
        // A warn_msg on the backend user makes the next login show a WarnDialog first.
        Store.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id()).put("warn_msg", "Play fair");

        dialog = open(10001, null);
        clickWay(dialog, "guest");
        until(() -> Screens.latest() instanceof WarnDialog);
        Dialog warn = Screens.latest();
        assertEquals("Play fair", Screens.text(warn, "ky_text_dialog_content"));
        // The second success is held back until the warning is confirmed.
        assertEquals(1, events.size());
        click(warn, "ky_button_dialog_confirm");
        assertEquals("[success, success]", events.toString());
    }
}
