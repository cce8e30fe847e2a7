/*
 * Sends game analytics events to Firebase and Facebook, but only when the app channel metadata is
 * the literal string "null"; any other channel drops the event without a trace. objectEvent and
 * sendGameEvent lead into sendDataFlush, which turns the map into a Bundle for Firebase. The two
 * Facebook methods build their own Bundle, add ouid, package_id and gameid, and log through
 * AppEventsLogger. The Firebase path dereferences SDKDanaClient.mFirebaseAnalytics, so that field
 * must be assigned before any event is sent.
 */
package com.app.commom_ky.dana;

import android.content.Context;
import android.os.Bundle;

import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

public abstract class DanaClient {

    /**
     * 上报事件，purchase 参数未使用
     */
    public static void objectEvent(Context c, String eventkey, Map<String,Object> eventparam, boolean purchase) {
        try {
            // Any exception from conversion or logging, such as a non-numeric "value" entry, is
            // swallowed here, so that event is lost.
            sendDataFlush(c, eventkey, eventparam);
        } catch (Exception e) {
        }
    }


    //渠道为 "null" 时才上报到 firebase
    public static void sendDataFlush(Context context,String eventkey, Map<String,Object> eventValues){
        String channel = MetaUtils.getAppChannel(context);
        if("null".equals(channel)) {
            //firebase
            sendDataByFirebase(eventkey, eventValues);


        }
    }

    public static void sendDataByFirebase( String eventkey, Map<String,Object> eventValues){

        Bundle firebaseMap=new Bundle();
        for (Map.Entry<String,Object> entry:eventValues.entrySet()){
            // Only the key "value" becomes a double, parsed from its toString: Integer 5 gives
            // 5.0, while "abc" throws NumberFormatException. Other keys go through String.valueOf,
            // so a null value becomes "null".
            if (entry.getKey().equals("value")){
                firebaseMap.putDouble(entry.getKey(),Double.valueOf(entry.getValue().toString()));
                continue;
            }
            firebaseMap.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        SDKDanaClient.mFirebaseAnalytics.logEvent(eventkey,firebaseMap);
        KyLog.event(KyLog.TAG_FIREBASE+eventkey);

    }

    /** fb 游戏事件上报
     */
    public static void sendFBGameEvent(Context c, String eventkey, Map<String,Object> eventValues){
        String channel = MetaUtils.getAppChannel(c);
        if("null".equals(channel)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(c);
            Bundle defaultMap = new Bundle();
            for (Map.Entry<String,Object> entry:eventValues.entrySet()){
                // toString fails on a null value, and this method has no catch, unlike
                // sendFBPayEvent.
                defaultMap.putString(entry.getKey(),entry.getValue().toString());
            }
            // These keys are written after the caller's entries, so they overwrite any ouid,
            // package_id or gameid the caller supplied; "-1" marks that no user is logged in.
            if(UserInfoOperateUtil.getLoginUserInfo()==null)
                defaultMap.putString("ouid", "-1");
            else
                defaultMap.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            defaultMap.putString("package_id",SDKSetUtils.getAppId());
            defaultMap.putString("gameid",SDKSetUtils.getGAME_ID());
            logger.logEvent(eventkey,defaultMap);
            KyLog.event(KyLog.TAG_FB+eventkey);
        }
    }

    /** fb 游戏充值上报
     * @param amount 金额
     */
    public static void sendFBPayEvent(Context c, String eventKey, Map<String,Object> eventValue,double amount){
        try{
            String channel = MetaUtils.getAppChannel(c);
            if ("null".equals(channel)) {
                AppEventsLogger logger = AppEventsLogger.newLogger(c);
                Bundle default_map=new Bundle();

                for (Map.Entry<String,Object> entry:eventValue.entrySet()){
                    default_map.putString(entry.getKey(),entry.getValue().toString());
                }
                if(UserInfoOperateUtil.getLoginUserInfo()==null)
                    default_map.putString("ouid", "-1");
                else
                    default_map.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
                default_map.putString("package_id",SDKSetUtils.getAppId());
                default_map.putString("gameid",SDKSetUtils.getGAME_ID());
                // amount is passed as the value to sum, separately from the string parameters.
                logger.logEvent(eventKey,amount,default_map);
                // currency and orderid must be present in eventValue. If one is missing, the NPE
                // is caught below after Facebook has already logged the event, so only this local
                // log line is skipped.
                KyLog.sdk_game_event("FB",eventKey,amount,eventValue.get("currency").toString(), eventValue.get("orderid").toString());
            }
        }catch (Exception e){

        }
    }

    public static void sendGameEvent(Context context,String status,String roleid,String rolename,String serverid,String servername){
        Map<String,Object> eventValues=new HashMap<>();
        eventValues.put("roleId",roleid);
        eventValues.put("rolename",rolename);
        eventValues.put("serverid",serverid);
        eventValues.put("servername",servername);
        // status becomes the event name.
        DanaClient.objectEvent(context,status,eventValues,true);
    }

}
