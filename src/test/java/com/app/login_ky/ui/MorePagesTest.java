/*
 * Drives three pages on a Robolectric host: the logout page of LoginDialog, the ProtocolDialog
 * agreement flow, and the web page that loads a URL from the test server. Each test gets a fresh
 * backend, SDK config, callback recorder and Activity from Screens.start, and the server is
 * stopped afterwards, so recorded events and the logged-in user never carry over between tests.
 * The assertions read the recorded callbacks, shared preferences, the latest toast, and the shadow
 * state of the WebView and the SslErrorHandler.
 */
package com.app.login_ky.ui;

import static com.app.login_ky.ui.Screens.click;
import static com.app.login_ky.ui.Screens.events;
import static com.app.login_ky.ui.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.protocol.ProtocolDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MorePagesTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @After
    public void tearDown() {
        Screens.stop();
    }

    @Test
    public void switchAccountPageLogsOut() throws Exception {
        // Registering logs a user in first, so the logout page has an account to drop; the
        // registration itself records "success".
        Screens.register("gus@example.com", "secret12");
        LoginDialog dialog = Screens.open(10008, null);
        Screens.snap(dialog, "login_10008");
        Screens.clickWay(dialog, "logout");
        // The string holds "success" from the registration login, then "change" from the logout,
        // in that order; any extra callback would change it.
        assertEquals("[success, change]", events.toString());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void protocolDialogShowsItsAgreementPagesAndConfirmOpensLogin() throws Exception {
        ProtocolDialog dialog = new ProtocolDialog(Screens.activity);
        dialog.show();
        Screens.idle();
        click(dialog, "protocol_fragment_text_game_protocol");
        // The agreement text sits in a page that appears after the click, so the test polls until
        // its view exists.
        until(() -> Screens.view(dialog, "ky_text_content") != null);
        assertEquals(SDKSetUtils.getUserProtocol(), Screens.text(dialog, "ky_text_content"));
        assertTrue(Screens.text(dialog, "ky_text_content").startsWith("Terms of service"));
        click(dialog, "ky_button_back");
        // The first confirm after one click on the user check box is refused with a toast; after a
        // second click on that box the confirm goes through.
        click(dialog, "protocol_fragent_check_user");
        click(dialog, "protocol_fragent_btn_confirm");
        assertEquals("Please accept both agreements", ShadowToast.getTextOfLatestToast());
        click(dialog, "protocol_fragent_check_user");
        click(dialog, "protocol_fragent_btn_confirm");
        assertFalse(dialog.isShowing());
        // Agreeing stores 1 under this key and shows a LoginDialog, which Screens.latest finds by
        // type among the shown dialogs.
        assertEquals(1, AppSharedPreferences.getInt("SW_PROTOOL_AGREE"));
        assertTrue(Screens.latest(LoginDialog.class).isShowing());
    }

    @Test
    public void floatWebPageLoadsItsUrl() throws Exception {
        String url = Screens.server.url() + "web/events";
        LoginDialog dialog = Screens.open(10011, url);
        WebView web = (WebView) Screens.view(dialog, "ky_flost_webview");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // a bad certificate: "continue" in the notice still refuses the page
        SslErrorHandler handler = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        // The positive button of the notice the client shows is clicked; the handler must end
        // cancelled and never proceed.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(shadowOf(handler).wasProceedCalled());
        assertTrue(shadowOf(handler).wasCancelCalled());
        // The page's own delete button closes the whole dialog.
        click(dialog, "delete_bt");
        assertFalse(dialog.isShowing());
    }
}
