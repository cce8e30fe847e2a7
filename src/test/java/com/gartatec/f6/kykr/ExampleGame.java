/*
 * Each step finds the SDK's dialogs through ShadowDialog.getLatestDialog, so the steps must run in
 * order: construct, then acceptProtocol, then waitForLoginDialog or guestLogin. The constructor
 * does its preparation before the activity starts, so MainActivity's startup finds the SDK and
 * Facebook ready.
 */
package com.gartatec.f6.kykr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.CheckBox;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.common_mg.SdkTestBase;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.protocol.ProtocolDialog;

import com.facebook.FacebookSdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the example game under Robolectric the way a player would: starts MainActivity, accepts
 * the protocol, taps the guest login. Shared by MainActivityTest and ExampleGameRun.
 */
final class ExampleGame {

    /**
     * The started activity; guestLogin polls its user field.
     */
    final MainActivity activity;

    ExampleGame(ActivityController<MainActivity> controller) throws Exception {
        // These calls come before controller.setup(), which runs onCreate and the later lifecycle
        // steps.
        SdkTestBase.freshSdk();
        // the host's part on a device: FacebookInitProvider starts the Facebook SDK
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        activity = controller.setup().get();
    }

    /**
     * Polls until the most recently shown dialog has the requested type and is still showing; an
     * older dialog that is still open doesn't count once a newer one exists. The limit is 15000.
     */
    static <T extends Dialog> T waitForDialog(Class<T> type) throws Exception {
        TestBackend.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 15000);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Both checkboxes are ticked before the confirm click; the ids are used exactly as the layout
     * spells them.
     */
    void acceptProtocol() throws Exception {
        ProtocolDialog protocol = waitForDialog(ProtocolDialog.class);
        ((CheckBox) protocol.findViewById(ResourceUtils.getViewId("protocol_fragment_check_game"))).setChecked(true);
        ((CheckBox) protocol.findViewById(ResourceUtils.getViewId("protocol_fragent_check_user"))).setChecked(true);
        protocol.findViewById(ResourceUtils.getViewId("protocol_fragent_btn_confirm")).performClick();
    }

    LoginDialog waitForLoginDialog() throws Exception {
        return waitForDialog(LoginDialog.class);
    }

    void guestLogin() throws Exception {
        waitForLoginDialog().findViewById(ResourceUtils.getViewId("ky_img_quick_login")).performClick();
        // Returns once activity.user is non-null, with the same 15000 limit.
        TestBackend.waitFor(() -> activity.user != null, 15000);
    }

    /** What the game logged about the SDK's answers. */
    String log() {
        StringBuilder sb = new StringBuilder();
        // Joins only the messages logged under MainActivity.TAG, one per line, each ending in a
        // newline.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
