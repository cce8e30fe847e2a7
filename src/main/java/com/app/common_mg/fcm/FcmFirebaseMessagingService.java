/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages go to the base class unchanged,
 * and each refreshed token is forwarded to NotificationHelper.sendRegistrationToServer so the game
 * server gets the new token.
 */
package com.app.common_mg.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**如果需要在接收消息时需要更新UI或进行其他即时操作（例如获取应用专属数据）
 * 使用{@link FcmFirebaseMessagingService}
 */
public class FcmFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // 可在此处理消息内容
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        NotificationHelper.sendRegistrationToServer(token);
        // 当前FCM token更新后在此接收
        // 例如可在此将更新后的token提交给自己的服务器
    }
}
