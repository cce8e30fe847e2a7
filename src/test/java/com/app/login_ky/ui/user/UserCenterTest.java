/*
 * Drives the account features against the test backend's user records: binding an email for a
 * guest, binding a phone and Twitter, changing and recovering the password, the preamble code page
 * and account deletion. Tests read the logged-in user's map from Store.users and take verify codes
 * from AccountEndpoints.codes, keyed as "email:<address>" or "mobile:<zone>-<number>". Each test
 * starts fresh through Screens.start and stops the server afterwards.
 */
package com.app.login_ky.ui.user;

import static com.app.login_ky.ui.Screens.click;
import static com.app.login_ky.ui.Screens.latest;
import static com.app.login_ky.ui.Screens.type;
import static com.app.login_ky.ui.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.Screens;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.login.KyWebAccountActivity;
import com.app.login_ky.utils.LaunchUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.AccountEndpoints;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterTest {

    /**
     * The backend's record of the logged-in user; the assertions rely on the backend updating this
     * same map.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @After
    public void tearDown() {
        Screens.stop();
    }

    /**
     * Each call opens a new user center through LaunchUtils, takes the newest UserCenterDialog and
     * waits until the email label has been filled from the backend.
     */
    private Dialog userCenter() throws Exception {
        user = Store.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        LaunchUtils.getInstance().startUserCenter();
        Dialog dialog = latest(LaunchUtils.UserCenterDialog.class);
        until(() -> !Screens.text(dialog, "ky_text_bind_email").isEmpty());
        return dialog;
    }

    private static long hints() {
        // Counts every HintDialog ever shown, not only the open ones, so the waits below compare
        // with running totals of 1 and then 2.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HintDialog).count();
    }

    private static String code(String key) {
        // Null until the backend has issued a code for that key.
        return AccountEndpoints.codes.get(key);
    }

    @Test
    public void aGuestBindsAnEmailWithAVerifyCode() throws Exception {
        Screens.clickWay(Screens.open(10001, null), "guest");
        until(() -> !Screens.events.isEmpty());
        LaunchUtils.getInstance().startUserCenter();
        // For a guest the user center opens as a LoginDialog, which the test asserts.
        Dialog dialog = latest();
        assertTrue(dialog instanceof LoginDialog);
        user = Store.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        Screens.clickWay(dialog, "account");
        type(dialog, "ky_edit_email_input", "bo@example.com");
        click(dialog, "ky_button_send_code");
        until(() -> code("email:bo@example.com") != null);
        type(dialog, "ky_edit_code_input", code("email:bo@example.com"));
        type(dialog, "ky_edit_pwd_input", "secret12");
        click(dialog, "ky_button_login");
        // A HintDialog appearing marks the bind as answered.
        until(() -> latest() instanceof HintDialog);
        assertEquals("bo@example.com", user.get("email"));
        assertEquals(1, UserInfoOperateUtil.getLoginUserInfo().getUpgraded());
    }

    @Test
    public void bindPhoneWithACountryCodeThenTwitterThenChangeThePassword() throws Exception {
        Screens.register("cy@example.com", "secret12");
        Dialog dialog = userCenter();
        Screens.snap(dialog, "user_center");
        click(dialog, "ky_button_bind_phone");
        click(dialog, "ky_layout_choose_country");
        // Row 1 of the country popup gives "+86"; the backend stores the zone without the plus, as
        // "86".
        click(Screens.popupRow(1));
        assertEquals("+86", Screens.text(dialog, "ky_text_zone_input"));
        type(dialog, "ky_edit_phone_input", "13800000000");
        click(dialog, "ky_button_send_code");
        until(() -> code("mobile:86-13800000000") != null);
        type(dialog, "ky_edit_code_input", code("mobile:86-13800000000"));
        click(dialog, "ky_button_confirm");
        until(() -> hints() == 1);
        assertEquals("86", user.get("zone"));
        assertEquals("13800000000", user.get("mobile"));

        Dialog third = userCenter();
        // The Twitter button starts a sign-in activity for result, and signIn answers it.
        click(third, "ky_image_twitter_bind");
        Screens.signIn();
        until(() -> hints() == 2);
        assertTrue(user.get("bind_twitter") != null);

        Dialog pwd = userCenter();
        // For this registered account the bind-email button leads to the password change: the old
        // password, then the new one twice.
        click(pwd, "ky_button_bind_email");
        type(pwd, "ky_edit_pwd_input", "secret12");
        click(pwd, "ky_button_next");
        until(() -> Screens.view(pwd, "ky_edit_new_pwd_input") != null);
        type(pwd, "ky_edit_new_pwd_input", "newpass34");
        type(pwd, "ky_edit_new_pwd_input_confirm", "newpass34");
        click(pwd, "ky_button_confirm");
        // The backend stores the password as an MD5 hex string, compared here without regard to
        // case.
        until(() -> MD5Utils.MD5("newpass34").equalsIgnoreCase((String) user.get("pass")));
    }

    @Test
    public void findThePasswordByEmailAndByPhone() throws Exception {
        Screens.register("di@example.com", "secret12");
        user = Store.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // The phone and zone are written into the record directly, so recovery by phone has a
        // number to match.
        user.put("mobile", "1012345678");
        user.put("zone", "82");

        LoginDialog dialog = Screens.open(10001, null);
        Screens.clickWay(dialog, "account");
        click(dialog, "forget_pwd_tv");
        type(dialog, "ky_edit_email_input", "di@example.com");
        click(dialog, "ky_button_next");
        until(() -> Screens.view(dialog, "ky_button_send_code") != null);
        click(dialog, "ky_button_send_code");
        until(() -> code("email:di@example.com") != null);
        type(dialog, "ky_edit_code_input", code("email:di@example.com"));
        click(dialog, "ky_button_next");
        until(() -> Screens.view(dialog, "ky_edit_new_pwd_input") != null);
        type(dialog, "ky_edit_new_pwd_input", "bymail56");
        type(dialog, "ky_edit_new_pwd_input_confirm", "bymail56");
        click(dialog, "ky_button_confirm");
        until(() -> !dialog.isShowing());
        assertTrue(MD5Utils.MD5("bymail56").equalsIgnoreCase((String) user.get("pass")));

        LoginDialog again = Screens.open(10001, null);
        Screens.clickWay(again, "account");
        click(again, "forget_pwd_tv");
        ((TabLayout) Screens.view(again, "ky_forget_pwd_tab_layout")).getTabAt(1).select();
        // The zone is typed with a plus; the code key below uses "82-" without it.
        type(again, "ky_text_zone_input", "+82");
        type(again, "ky_edit_phone_input", "1012345678");
        click(again, "ky_button_next");
        until(() -> Screens.view(again, "ky_text_bind_account") != null);
        click(again, "ky_button_send_code");
        until(() -> code("mobile:82-1012345678") != null);
        type(again, "ky_edit_code_input", code("mobile:82-1012345678"));
        click(again, "ky_button_next");
        until(() -> Screens.view(again, "ky_edit_new_pwd_input") != null);
        type(again, "ky_edit_new_pwd_input", "byphone7");
        type(again, "ky_edit_new_pwd_input_confirm", "byphone7");
        click(again, "ky_button_confirm");
        until(() -> MD5Utils.MD5("byphone7").equalsIgnoreCase((String) user.get("pass")));
    }

    @Test
    public void preambleCodePageCreatesACode() throws Exception {
        Screens.register("ed@example.com", "secret12");
        Dialog dialog = userCenter();
        click(dialog, "ky_button_preamble_code");
        click(dialog, "ky_button_code");
        // Both must hold: the backend stored the code and the page shows it.
        until(() -> user.get("preamble_code") != null && !Screens.text(dialog, "ky_text_code").isEmpty());
        assertEquals(user.get("preamble_code"), Screens.text(dialog, "ky_text_code"));
    }

    @Test
    public void theDeletionActivityMarksTheAccountAndLogsOut() throws Exception {
        Screens.register("fay@example.com", "secret12");
        Dialog dialog = userCenter();
        click(dialog, "ky_user_text_delete");
        // The delete link starts KyWebAccountActivity; the recorded intent is used to build that
        // activity.
        Intent intent = shadowOf(Screens.activity).getNextStartedActivity();
        KyWebAccountActivity page = Robolectric.buildActivity(KyWebAccountActivity.class, intent).setup().get();
        // confirmMessage is set once the page's data has arrived.
        until(() -> page.confirmMessage != null);
        page.agreeCheckBox.setChecked(true);
        click(page.confirmButton);
        // The delete dialog's confirm sends the deletion.
        click(page.deleteDialog, "ky_button_dialog_confirm");
        until(() -> Integer.valueOf(1).equals(user.get("delete_account")));
        // The "change" callback reports the logout that follows the deletion.
        until(() -> Screens.events.contains("change"));
        assertTrue(page.isFinishing());
    }
}
