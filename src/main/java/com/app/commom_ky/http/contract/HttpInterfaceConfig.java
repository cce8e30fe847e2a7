/*
 * Maps each request tag to the endpoint string that an HTTP call should use. There are three
 * static lookups, each a single switch over the tag: getHttpApiUrl(tag) returns constants held in
 * HttpContract, getHttpApiUrl(tag, id) handles the feedback detail and reply-list paths, and
 * getHttpApiUrlForPay builds addresses from a pay base URL that the caller passes in. Nothing is
 * stored between calls. Any tag a lookup does not handle gives an empty string, so the caller must
 * pick the lookup that covers its tag.
 */
package com.app.commom_ky.http.contract;

public class HttpInterfaceConfig {

    /**
     * Tags are the keys passed to the three lookups below. Several tags share one endpoint:
     * Htt_Tag_Send_Order, Htt_Tag_Consume_Order and Htt_Tag_Consume_Send_Order all resolve to
     * SDK_PAY_SEND. Some tags only get a result from the id lookup or the pay lookup. For example,
     * Http_Tag_Do_Get_Razer_order gives "" from the one-argument lookup.
     */
    public enum HttpHelperTag {
        Http_Tag_Sdk_Init,
        Http_Tag_Sdk_Active,
        Http_Tag_Sdk_FcmToken,
        Http_Tag_Survey,
        Http_Tag_SAVE_ROLE_INFO,
        Http_Tag_Pay_Info,
        Http_Tag_Pay_Type_Info,
        Http_Tag_App_Info,
        Http_Tag_User_Login,
        Http_Tag_User_Register,
        Http_Tag_Preamble_Code_Login,
        Http_Tag_Preamble_Code_Detail,
        Http_Tag_Preamble_Code_CREATE,
        Http_Tag_User_Quick_Login,
        Http_Tag_Third_Login,
        Http_Tag_User_Second_Login,
        Http_Tag_Phone_Get_Verify_Code,
        Http_Tag_Email_Get_Verify_Code,
        Http_Tag_Phone_Bind,
        Http_Tag_Phone_Find_Account,
        Http_Tag_Set_Pwd,
        Http_Tag_User_Account_Bind,
        Http_Tag_User_Account_Bind_Upgrade,
        Http_Tag_User_Mobile_Bind,
        Http_Tag_User_Password_Email,
        Http_Tag_User_Password_Phone,
        Http_Tag_User_Password_Old_Pwd,
        HTTP_Tag_Check_Mobile_Exist,
        Http_Tag_User_Info_Detail,
        Http_Tag_LogOut,
        Http_Tag_DO_PAY,
        Http_Tag_Get_ModuleList,
        Http_Tag_Get_TypeList,
        Http_Tag_Post_FeedBack,
        Http_Tag_Post_FeedBack_reply,
        Http_Tag_Post_Contion_FeedBack,
        Http_Tag_Check_FeedBack,
        Http_Tag_FeedBack_Detail,
        Http_Tag_FeedBack_Reply,
        Http_Tag_FeedBack_Reply_List,
        Http_Tag_Email_Bind_Info,
        Http_Tag_Check_Pwd,
        Http_Tag_Check_Phone_Verify_Code,
        Http_Tag_Check_Email_Verify_Code,
        Http_Tag_Account_Bind_Third,
        Http_Tag_Account_Bind_Third_Upgrade,
        Htt_Tag_Check_Consume_Order,
        Htt_Tag_Check_SAMSUNG_Consume_Order,
        Htt_Tag_Send_SAMSUNG_Order,
        Htt_Tag_Consume_Order,
        Htt_Tag_Send_Order,
        Htt_Tag_Consume_Send_Order,
        Http_Tag_Do_Get_Order,
        Http_Tag_Do_Get_mycard_Order,
        Http_Tag_Notify_Mycard,
        Http_Tag_Do_Get_Razer_order,
        Htt_Tag_Pay_Get_Order,
        Htt_Tag_SDK_Send,
        Htt_Tag_SDK_Gift_Send,
        Htt_Tag_SDK_ONE_Send,
        Htt_Tag_SDK_SAMSUNG_Send,
        Htt_Tag_SDK_HUAWEI_Send,
        Htt_Tag_SDK_LANDIE_Send,
        Htt_Tag_Send_HW_Order,
        Http_Tag_Account_Dellete_Or_Restore,
        Http_Tag_Xieyi,
        Http_Tag_Account_Dellete_Info,
        Http_Tag_FAQ,
        Http_Tag_PIC_UPLOAD,
        Http_Tag_PIC_UPLOADS,
        Http_Tag_FeedBack_Close,
        Http_Tag_Account_redDot,
        Http_Tag_GetProductInfo_Mycard,
        Http_Tag_IS_EU_INFO,
        Http_Tag_Sdk_Aduit,
        Http_Tag_Sdk_Birthday,
        Http_Tag_VIP_DIALOG

    }


    /**
     * Resolves a tag to an HttpContract constant by one switch. Tags without a case fall to
     * default and return "", not null. Passing a null tag throws NullPointerException, because
     * Java switching on a null enum reference does so before any case is tried.
     */
    public static String getHttpApiUrl(HttpHelperTag tag) {
        // Starting from "" means an unhandled tag yields an empty string, which callers can test
        // for instead of checking for null.
        String strApiUrl = "";

        switch (tag) {

            case Http_Tag_Survey:
                strApiUrl = HttpContract.SDK_SURVEY;
                break;

            // Init and active both read constants directly. The order of cases does not matter
            // here, since every case ends in break except the grouped labels further down.
            case Http_Tag_Sdk_Init:
                strApiUrl = HttpContract.SDK_CONFIG;
                break;
            case Http_Tag_Sdk_Active:// 激活
                strApiUrl = HttpContract.SDK_ACTIVE;
                break;
            case Http_Tag_Sdk_FcmToken:
                strApiUrl = HttpContract.SDK_FCMTOKEN;
                break;
            case Http_Tag_SAVE_ROLE_INFO:// 角色信息上报
                strApiUrl = HttpContract.SDK_ROLE_SAVE;
                break;
            // Http_Tag_Pay_Info and Http_Tag_Pay_Type_Info go to different constants (SDK_PAY_INFO
            // and PAY_TYPE_SUPPORT), so the two tags are not interchangeable.
            case Http_Tag_Pay_Info:
                strApiUrl = HttpContract.SDK_PAY_INFO;
                break;

            // In this lookup Http_Tag_App_Info gives APP_UPDATE_INFO. The pay lookup returns the
            // bare pay base URL for the same tag, so which method is called decides the address.
            case Http_Tag_App_Info:
                strApiUrl = HttpContract.APP_UPDATE_INFO;
                break;
            case Http_Tag_User_Login:
                strApiUrl = HttpContract.USER_LOGIN;
                break;
            case Http_Tag_Third_Login:
                strApiUrl = HttpContract.THIRD_LOGIN;
                break;


            case Http_Tag_User_Register:
                strApiUrl = HttpContract.USER_REGISTER;
                break;
            case Http_Tag_User_Quick_Login:
                strApiUrl = HttpContract.USER_QUICK_LOGIN;
                break;
            case Http_Tag_User_Second_Login:
                strApiUrl = HttpContract.USER_SECOND_LOGIN;
                break;

            case Http_Tag_Phone_Get_Verify_Code:
                strApiUrl = HttpContract.PHONE_GET_VERIFY_CODE;
                break;
            case Http_Tag_Email_Get_Verify_Code:
                strApiUrl = HttpContract.EMAIL_GET_VERIFY_CODE;
                break;
            case Http_Tag_Phone_Bind:
                strApiUrl = HttpContract.PHONE_BINDING;
                break;

            case Http_Tag_User_Account_Bind:
                strApiUrl = HttpContract.USER_ACCOUNT_BINDING;
                break;
            case Http_Tag_User_Account_Bind_Upgrade:
                strApiUrl = HttpContract.USER_ACCOUNT_BINDING_UPGRAD;
                break;
            case Http_Tag_User_Mobile_Bind:
                strApiUrl = HttpContract.USER_MOBILE_BINDING;
                break;

            // 设置密码
            case Http_Tag_User_Password_Email:
                strApiUrl = HttpContract.USER_PASSWORD_SET_EMAIL;
                break;
            case Http_Tag_User_Password_Phone:
                strApiUrl = HttpContract.USER_PASSWORD_SET_PHONE;
                break;
            case Http_Tag_User_Password_Old_Pwd:
                strApiUrl = HttpContract.USER_PASSWORD_SET_OLD_PWD;
                break;
            // This tag uses the all-caps HTTP_ prefix; the case label must match that spelling
            // exactly.
            case HTTP_Tag_Check_Mobile_Exist:
                strApiUrl = HttpContract.PHONE_CHECK_EXIST;
                break;

            case Http_Tag_User_Info_Detail:
                strApiUrl = HttpContract.USER_INFO;
                break;


            case Http_Tag_LogOut:
                strApiUrl = HttpContract.LOG_OUT;
                break;
            case Http_Tag_Set_Pwd:
                strApiUrl = HttpContract.SET_PHONE_PWD;
                break;
            case Http_Tag_DO_PAY:
                strApiUrl = HttpContract.H5_DO_PAY;
                break;

            case Http_Tag_Get_ModuleList:
                strApiUrl = HttpContract.GET_MODULE_LIST;
                break;
            case Http_Tag_Get_TypeList:
                strApiUrl = HttpContract.GET_TYPE_LIST;
                break;


            case Http_Tag_Post_FeedBack:
                strApiUrl = HttpContract.POST_FEED_BACK;
                break;
            case Http_Tag_Post_FeedBack_reply:
                strApiUrl = HttpContract.POST_FEED_BACK_REPLY;
                break;
            case Http_Tag_Post_Contion_FeedBack:
                strApiUrl = HttpContract.POST_CONTION_FEED_BACK;
                break;
            case Http_Tag_Check_FeedBack:
                strApiUrl = HttpContract.CHECK_FEED_BACK_LIST;
                break;


            // The constant name EMAIAL_BINDING_INFO is referenced as spelled in HttpContract.
            case Http_Tag_Email_Bind_Info:
                strApiUrl = HttpContract.EMAIAL_BINDING_INFO;
                break;
            case Http_Tag_Check_Pwd:
                strApiUrl = HttpContract.CHECK_CURRENT_PWD;
                break;
            case Http_Tag_Check_Email_Verify_Code:
                strApiUrl = HttpContract.CHECK_EMAIL_VERIFY_CODE;
                break;
            case Http_Tag_Check_Phone_Verify_Code:
                strApiUrl = HttpContract.CHECK_PHONE_VERIFY_CODE;
                break;
            case Http_Tag_Account_Bind_Third:
                strApiUrl = HttpContract.ACCOUNT_BIND_THIRD;
                break;
            case Http_Tag_Account_Bind_Third_Upgrade:
                strApiUrl = HttpContract.ACCOUNT_BIND_THIRD_UPGRADE;
                break;
            case Http_Tag_Pay_Type_Info:
                strApiUrl = HttpContract.PAY_TYPE_SUPPORT;
                break;
            case Http_Tag_Account_Dellete_Or_Restore:
                strApiUrl = HttpContract.ACCOUNT_TYPE_DELETE_RESTORE;
                break;
            case Http_Tag_Account_Dellete_Info:
                strApiUrl = HttpContract.ACCOUNT_TYPE_DELETE_INFO;
                break;
            case Http_Tag_Phone_Find_Account:
                strApiUrl = HttpContract.PHONE_FIND_ACCOUNT;
                break;
            case Http_Tag_FAQ:
                strApiUrl = HttpContract.CUSTOM_FAQ;
                break;
            case Http_Tag_PIC_UPLOAD:
                strApiUrl = HttpContract.PIC_UPLOAD;
                break;
            case Http_Tag_PIC_UPLOADS:
                strApiUrl = HttpContract.PIC_UPLOADS;
                break;
            case Http_Tag_FeedBack_Close:
                strApiUrl = HttpContract.CHECK_FEED_BACK_CLOSE;
                break;
            case Http_Tag_Account_redDot:
                strApiUrl = HttpContract.ACCOUNT_RED_DOT;
                break;
            case Http_Tag_Xieyi:
                strApiUrl = HttpContract.CONFIG_AGREEMENT;
                break;
            case Htt_Tag_Pay_Get_Order:
                strApiUrl = HttpContract.SDK_PAY_GET_ORDER;
                break;
            // The gift, Huawei and LANDIE delivery tags each have their own constant, while the
            // check and consume tags below borrow these send mappings.
            case Htt_Tag_SDK_ONE_Send:// 发货
                strApiUrl = HttpContract.SDK_PAY_ONE_SEND;
                break;
            case Htt_Tag_SDK_SAMSUNG_Send:// 发送三星订单
                strApiUrl = HttpContract.SDK_PAY_SAMSUNG_SEND;
                break;
            // This shares SDK_PAY_SAMSUNG_SEND with Htt_Tag_SDK_SAMSUNG_Send, so both Samsung tags
            // reach the same endpoint.
            case Htt_Tag_Send_SAMSUNG_Order:// 发送三星订单
                strApiUrl = HttpContract.SDK_PAY_SAMSUNG_SEND;
                break;
            case Htt_Tag_SDK_Send:// 发货
                strApiUrl = HttpContract.SDK_PAY_SEND;
                break;
            case Htt_Tag_SDK_HUAWEI_Send:// 发货 华为
                strApiUrl = HttpContract.SDK_PAY_HUAWEI_SEND;
                break;
            case Htt_Tag_SDK_LANDIE_Send:// 发货 浪蝶
                strApiUrl = HttpContract.SDK_PAY_LANDIE_SEND;
                break;
            case Htt_Tag_SDK_Gift_Send:// 礼包发送
                strApiUrl = HttpContract.SDK_PAY_GIFT_SEND;
                break;
            case Htt_Tag_Check_Consume_Order:// 核实订单
                // Resolves through a recursive call on Htt_Tag_SDK_ONE_Send, so checking and
                // sending share SDK_PAY_ONE_SEND. The recursion is one level deep because the
                // target case returns a constant directly. Changing the ONE_Send mapping also
                // changes this tag.
                strApiUrl = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_ONE_Send);
                break;
            case Htt_Tag_Check_SAMSUNG_Consume_Order:// 核实订单
                // Resolves the same way through Htt_Tag_SDK_SAMSUNG_Send, giving
                // SDK_PAY_SAMSUNG_SEND. The recursion ends because that case assigns a constant
                // and does not recurse.
                strApiUrl = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_SAMSUNG_Send);
                break;
            // The three labels have no break between them, so all fall through to one assignment
            // that resolves via Htt_Tag_SDK_Send to SDK_PAY_SEND.
            case Htt_Tag_Send_Order:// 发送订单
            case Htt_Tag_Consume_Order:// 核实订单
            case Htt_Tag_Consume_Send_Order:// 核实订单并发送
                strApiUrl = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_Send);
                break;
            case Http_Tag_VIP_DIALOG:
                strApiUrl = HttpContract.VIP_DIALOG;
                break;

            case Http_Tag_GetProductInfo_Mycard:
                strApiUrl = HttpContract.GET_PRODUCTINFO;
                break;

            case Http_Tag_IS_EU_INFO:
                strApiUrl = HttpContract.IS_EU_INFO;
                break;
            // Here the Mycard notify tag gets its own SDK_PAY_MYCARD_SEND constant, whereas the
            // pay lookup returns the caller's base URL for it unchanged.
            case Http_Tag_Notify_Mycard:
                strApiUrl = HttpContract.SDK_PAY_MYCARD_SEND;
                break;
            case Http_Tag_Preamble_Code_Login:
                strApiUrl = HttpContract.PREAMBLE_CODE_LOGIN;
                break;
            case Http_Tag_Preamble_Code_Detail://前言码列表
                strApiUrl = HttpContract.PREAMBLE_CODE_GET;
                break;
            case Http_Tag_Preamble_Code_CREATE://创建前言码
                strApiUrl = HttpContract.PREAMBLE_CODE_CREATE;
                break;

            case Http_Tag_Sdk_Aduit://实名认证
                strApiUrl = HttpContract.PAY_REALNAME_ADUIT;
                break;
            case Http_Tag_Sdk_Birthday://生日查询
                strApiUrl = HttpContract.PAY_REALNAME_BIRTHDAY;
                break;
            // Tags listed in the enum but not above end here with "", including
            // Http_Tag_FeedBack_Detail and Http_Tag_Do_Get_Order.
            default:
                break;
        }
        return strApiUrl;
    }

    /**
     * Handles only the two feedback tags that need an id-aware path. Every other tag returns "",
     * even tags the one-argument lookup resolves.
     */
    public static String getHttpApiUrl(HttpHelperTag tag, String id) {
        String strApiUrl = "";
        switch (tag) {

            case Http_Tag_FeedBack_Detail:
                // Appends a slash and the id to the feedback list path. For example, id "42" gives
                // CHECK_FEED_BACK_LIST + "/42". A null id is concatenated as the text "null", and
                // an empty id leaves a trailing slash.
                strApiUrl = HttpContract.CHECK_FEED_BACK_LIST + "/" + id;
                break;
            case Http_Tag_FeedBack_Reply_List:
                // The id is ignored for the reply list, which returns the constant as it is.
                strApiUrl = HttpContract.CHECK_FEED_BACK_REPLY_LIST;
                break;

            default:
                break;
        }
        return strApiUrl;
    }

    /**
     * Builds pay addresses from richPayBaseUrl instead of HttpContract constants. Tags without a
     * case return "". Some tags also have a case in getHttpApiUrl(tag), with different results.
     * For instance, Htt_Tag_Check_Consume_Order gives SDK_PAY_ONE_SEND there but the bare base URL
     * here.
     */
    public static String getHttpApiUrlForPay(HttpHelperTag tag, String richPayBaseUrl) {

        String strApiUrl = "";
        switch (tag) {
            // these tags use the base url unchanged
            case Http_Tag_App_Info:
            case Htt_Tag_Check_Consume_Order:
            case Htt_Tag_Consume_Order:
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Send_Order:
            case Http_Tag_Do_Get_Order:
            case Http_Tag_Do_Get_mycard_Order:
            case Http_Tag_Notify_Mycard:
                // The base is returned exactly as given, so a null richPayBaseUrl comes back as
                // null, not "".
                strApiUrl = richPayBaseUrl;
                break;
            case Http_Tag_Do_Get_Razer_order:
                // Adds a fixed path to the base. A base value B becomes B +
                // "/paypost/razermgcreate". A null base yields the text
                // "null/paypost/razermgcreate", because string concatenation turns null into
                // "null".
                strApiUrl = richPayBaseUrl + "/paypost/razermgcreate";
                break;

            case Htt_Tag_Send_HW_Order:
                // Adds an action query parameter directly after the base with a leading "?". A
                // base B becomes B + "?action=huaweiseanotify".
                strApiUrl = richPayBaseUrl + "?action=huaweiseanotify";
                break;
            // Tags not grouped above, such as Http_Tag_User_Login, give "" from this lookup and
            // should be resolved with getHttpApiUrl instead.
            default:
                break;

        }
        return strApiUrl;
    }

}
