/*
 * Two facade tests. The first turns on KyLog.debug, sends game events through SolmeRaSdk, then
 * pauses and resumes the game. It checks the "CHANNEL:name" entries logged under the "KySDK-event"
 * tag, plus AppsFlyer's recorded events. The second logs in as a guest and opens the customer
 * service page. It feeds the picker's result and a permission grant back through the same
 * forwarding calls a game makes.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.custom_new.GmCustomFragment;
import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SolmeRaSdkEventsTest extends SdkTestBase {

    @Test
    public void gameEventsReachFirebaseFacebookAndAppsFlyer() throws Exception {
        // The test reads the event names from the log, so debug logging must be on before any
        // event is sent.
        KyLog.debug = true;
        init();
        Map<String, Object> params = new HashMap<>();
        params.put("level", "2");

        SolmeRaSdk.sendLv2Event("r1", "Hero", "s1");
        SolmeRaSdk.sendHotUpdateStartEvent();
        SolmeRaSdk.sendHotUpdateEndEvent();
        SolmeRaSdk.sendFBGameEvent(activity, "fb_only", params);
        // One call reaches three channels under three names: af_level goes to AppsFlyer,
        // flush_level to Firebase and fb_level to Facebook, as the assertions below show.
        SolmeRaSdk.sendGameEvent(activity, "af_level", "flush_level", "fb_level", params);
        SolmeRaSdk.sendGameEvent(activity, "rolelogin", "r1", "Hero", "s1", "One");
        SolmeRaSdk.sendGameEvent(activity, "shop_open", params, false);
        // the game goes to the background and comes back
        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.resume();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KySDK-event")) {
            logged.add(item.msg);
        }
        // Each expected entry only has to appear somewhere in the log; their order is not checked.
        for (String e : new String[]{"FIREBASE:LV2", "FIREBASE:hotstart", "FIREBASE:hotend", "FB:fb_only",
                "FB:fb_level", "FIREBASE:flush_level", "FIREBASE:rolelogin", "FIREBASE:shop_open", "FIREBASE:enterbackground", "FIREBASE:enterfront"}) {
            assertTrue(e + " in " + logged, logged.contains(e));
        }
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().contains("af_level"));
        // The facade getters return the SDK's version constant and the device's advertising id as
        // the SDK stores them.
        assertEquals(SDKConfig.sdk_version, SolmeRaSdk.getSdkserver());
        assertEquals(DeviceInfo.GAID, SolmeRaSdk.getUuid());
    }

    @Test
    public void pickedImagesAndPermissionsReachTheCustomerServicePage() throws Exception {
        init();
        guestLogin();
        closeVipPromptAndFocus();
        SolmeRaSdk.goCustomerService(activity);
        LoginDialog service = waitForDialog(LoginDialog.class);
        click(service, "ky_button_find_custom");
        click(service, "ky_upload_pic");
        // The upload button starts the picker with request code 987; the game must forward the
        // result with that same code.
        assertEquals(987, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // the game forwards the picker's result
        File picked = new File(app.getCacheDir(), "picked.png");
        // An empty file is enough; it only has to exist so the returned Uri points at a real file.
        new FileOutputStream(picked).close();
        SolmeRaSdk.onActivityResult(987, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("[" + picked + "]", GmCustomFragment.picFiles.toString());
        // After one picture has been taken, the page disables further uploads.
        assertFalse(service.findViewById(ResourceUtils.getViewId("ky_upload_pic")).isEnabled());

        // and a storage permission granted to the page opens the picker again
        SolmeRaSdk.onRequestPermissionsResult(955, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(987, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
