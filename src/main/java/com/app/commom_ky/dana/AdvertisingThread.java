/*
 * Background worker that fetches the advertising id once and publishes it both to a static field
 * and to stored user info. Start it with start(), not run(), so the blocking lookup stays off the
 * calling thread.
 */
package com.app.commom_ky.dana;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id (a blocking call, so never on the main thread) into
 * DeviceInfo.GAID and UserInfoOperateUtil. Without Google Play services the id stays empty.
 */
public class AdvertisingThread extends Thread {

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(CommonPartyInit.mContext);
            // A null info or a null id leaves the values already held in both places untouched.
            if (info != null && info.getId() != null) {
                DeviceInfo.GAID = info.getId();
                UserInfoOperateUtil.saveFirebaseGPSAdid(info.getId());
            }
        } catch (Throwable e) {
            // Throwable rather than Exception is caught, so a missing class error or a lookup
            // failure only logs and ends the thread quietly.
            KyLog.e("advertising id: " + e);
        }
    }
}
