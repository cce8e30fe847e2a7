/*
 * Handles the Firebase push side of the SDK: subscribing to per-game topics, asking for the
 * POST_NOTIFICATIONS runtime permission, and fetching the FCM token to report it with the current
 * permission state. Both getToken and FcmFirebaseMessagingService.onNewToken end in
 * sendRegistrationToServer. That method checks the permission again at send time, so the server
 * learns whether notifications can be shown. All methods are static and share only the request
 * code. Exceptions inside getToken, sendRegistrationToServer and showRationaleDialog are caught
 * and dropped, so callers get no result or error.
 */
package com.app.common_mg.fcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationHelper {
    /**
     * Request code passed to requestPermissions; the activity receives the user's answer in
     * onRequestPermissionsResult under this same code.
     */
    private static final int REQUEST_CODE_NOTIFICATION = 1001;
    public static void ToTopic(){
        // Topic names are built from the game id, e.g. game id 123 subscribes to
        // "123_android_topic" and "123_topic".
        FirebaseMessaging.getInstance().subscribeToTopic(SDKSetUtils.getGAME_ID() + "_android_topic");
        FirebaseMessaging.getInstance().subscribeToTopic(SDKSetUtils.getGAME_ID() + "_topic");
    }
    /**
     * 申请通知权限
     */
    public static void askNotificationPermission(Context mContext, Activity mActivity) {
        // Below API 33 (TIRAMISU) notifications need no runtime grant, so nothing is requested
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // A rationale is due when the user has denied before. In that case the explanation
                // dialog appears only if UserInfoOperateUtil.getFcm() returns false; if it returns
                // true, this call requests nothing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                        android.Manifest.permission.POST_NOTIFICATIONS)) {
                    // 建议在此处通过弹出解释对话框或向Snackbar发送用户反馈消息的方式向用户解释一下为什么应用无法发送通知
                    if(!UserInfoOperateUtil.getFcm()){
                        showRationaleDialog( mContext,  mActivity);
                    }

                } else {
                    // This branch covers the first request, and also a permanent denial, where the
                    // system answers denied without showing a dialog.
                    ActivityCompat.requestPermissions(
                            mActivity,
                            new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                            REQUEST_CODE_NOTIFICATION
                    );
                }
            } else {
                // 应用已由用户授权

            }
        } else {
            // 较低版本的Android系统会自动在安装应用时授予权限, 因此在此处无需额外操作
        }
    }

    /**
     * 获取fcm token
     */
    public static void getToken() {
        try {
            // The token arrives asynchronously in the listener; a failed task is dropped, so no
            // token is sent for that attempt.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // 获取填充有fcm token的对象成功, 发送给服务器
                            sendRegistrationToServer(task.getResult());
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 将token回传至该项目的游戏服务器
     */
    public static void sendRegistrationToServer(String token) {
        try {
            //判断是否打开推送权限
            String is_open_push = "1";//默认为已打开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(ContextCompat.checkSelfPermission(
                        CommonPartyInit.mContext,
                        android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED){
                    //未打开推送权限
                    is_open_push = "0";
                }
            }
            // Both callbacks are empty, so the outcome of the registration request is ignored.
            SDKConfigPresenter sdkConfigPresenter = new SDKConfigPresenter(new OnSDKConfigCallback() {
                @Override
                public void onConfigSuccess() {
                }

                @Override
                public void onConfigFail(int code) {
                }
            });
            sdkConfigPresenter.RegisterfcmToken( token, is_open_push);
        } catch (Exception e) {

        }
    }

    private static void showRationaleDialog(Context mContext, Activity mActivity) {
        try {
            // The positive button sends the same system permission request with the shared request
            // code; the negative button only closes the dialog.
            new AlertDialog.Builder(mContext)
                    .setTitle(ResourceUtils.getStringId("ky_fcm_title"))
                    .setMessage(ResourceUtils.getStringId("ky_fcm_con"))
                    .setPositiveButton(ResourceUtils.getStringId("ky_fcm_ok"), (dialog, which) -> {
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                                REQUEST_CODE_NOTIFICATION);
                    })
                    .setNegativeButton(ResourceUtils.getStringId("ky_fcm_cannel"), null)
                    .show();
        } catch (Exception e) {

        }
    }

}
