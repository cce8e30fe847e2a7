package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.KyLog;
import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SolmeRaSdkEventsTest extends SdkTestBase {

    @Test
    public void gameEventsReachFirebaseFacebookAndAppsFlyer() throws Exception {
        KyLog.debug = true;
        init();
        Map<String, Object> params = new HashMap<>();
        params.put("level", "2");

        SolmeRaSdk.sendLv2Event("r1", "Hero", "s1");
        SolmeRaSdk.sendHotUpdateStartEvent();
        SolmeRaSdk.sendHotUpdateEndEvent();
        SolmeRaSdk.sendFBGameEvent(activity, "fb_only", params);
        SolmeRaSdk.sendGameEvent(activity, "af_level", "flush_level", "fb_level", params);
        SolmeRaSdk.sendGameEvent(activity, "rolelogin", "r1", "Hero", "s1", "One");
        SolmeRaSdk.sendGameEvent(activity, "shop_open", params, false);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KySDK-event")) {
            logged.add(item.msg);
        }
        for (String e : new String[]{"FIREBASE:LV2", "FIREBASE:hotstart", "FIREBASE:hotend", "FB:fb_only",
                "FB:fb_level", "FIREBASE:flush_level", "FIREBASE:rolelogin", "FIREBASE:shop_open"}) {
            assertTrue(e + " in " + logged, logged.contains(e));
        }
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().contains("af_level"));
        assertEquals(SDKConfig.sdk_version, SolmeRaSdk.getSdkserver());
        assertEquals(DeviceInfo.GAID, SolmeRaSdk.getUuid());
    }
}
