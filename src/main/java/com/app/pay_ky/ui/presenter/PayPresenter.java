/*
 * Builds payment-order, delivery and verification requests for several store channels, sends them
 * through AppCompatRepository, and reports the outcome to a PayView. Callers must first call
 * initResourceId, initBaseUrl and initOrderInfo, because most request builders read mOrderPayInfo
 * without a null check. Each order builder fills a map from mOrderPayInfo and device data and then
 * branches on CurrencyBean.py_sdk_server. A value of 1 adds the "__af" block and POSTs under a
 * tag; any other value adds "af", an MD5 "sign", callback_url and action, then sends a GET to
 * mBaseUrl. Responses come back through onLoadDataSuccess and loadDataFail, switched on
 * HttpHelperTag, and a successful order stores notifyUrl for the later Samsung check and delivery
 * calls.
 */
package com.app.pay_ky.ui.presenter;

import android.os.Build;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatCodeBean;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.entity.ProductInfo;
import com.app.pay_ky.ui.view.PayView;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付验证订单、消费
 */
public class PayPresenter extends BasePresenter<PayView> {
    /**
     * Assigned only in onLoadDataSuccess after an accepted Http_Tag_Do_Get_Order or
     * Htt_Tag_Pay_Get_Order response. checkSamsungPayOrder returns early while it is null or
     * empty. The non-SDK branches of checkSamsungPayOrder and doSendToSamsung use it as the
     * request URL.
     */
    private String notifyUrl;
    /**
     * Endpoint for the non-SDK GET and POST calls, set by initBaseUrl. doSendGooogle reassigns it
     * in both of its branches, so any later call on the same presenter sees the changed value.
     */
    private String mBaseUrl;
    /**
     * Sent as resource_id by most order builders and by doSendGooogle. doRazerOrder sends it in
     * the URL query string instead.
     */
    private String mResourceId;
    /**
     * Appended to the purchase id before MD5 hashing to form "sign" in the non-SDK Samsung check
     * and delivery requests.
     */
    private static final String SAMSUNG_CHECK_PAY_KEY = "SAMSUNG_CHECK_PAY_KEY_PLACEHOLDER";
    private static final String MYCARD_CHECK_PAY_KEY = "MYCARD_CHECK_PAY_KEY_PLACEHOLDER";
    /**
     * Joined after a "#" in doSendGooogle's signature input, following order_id, purchase_data and
     * timestamp.
     */
    private static final String GOOGLE_CHECK_PAY_KEY = "GOOGLE_CHECK_PAY_KEY_PLACEHOLDER";
    private static final String ONESTORE_CHECK_PAY_KEY = "ONESTORE_CHECK_PAY_KEY_PLACEHOLDER";
    /**
     * Current order, set by initOrderInfo. updateOrderPayInfo overwrites its pay amount before a
     * MyCard order is sent. afParams, af_sdkParams and doSendGooogle tolerate null; the other
     * builders dereference it directly.
     */
    private OrderPayInfo mOrderPayInfo;

    public PayPresenter(PayView mvpView) {
        super(mvpView);
    }

    /**
     * 获取商品定价
     */
    public void getProductInfo() {
        // The loading view shown here is dismissed by both callbacks for
        // Http_Tag_GetProductInfo_Mycard. On success, the price is updated and doMyCardPayOrder
        // runs next, so this call is the first step of a two-request chain.
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<String, String>();
        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doGetRequestData(params, HttpHelperTag.Http_Tag_GetProductInfo_Mycard, ProductInfo.class, this);
    }

    /**
     * Walks the returned product list and compares mOrderPayInfo.google_pay_id with each
     * product_id, which requires google_pay_id to be non-null. The first match copies its price
     * into pay_amount and stops the loop. With no match, the amount is left unchanged. For
     * example, with infos [A:30, B:150] and google_pay_id B, pay_amount becomes 150.
     */
    private void updateOrderPayInfo(ProductInfo productInfo) {
        for (int i = 0; i < productInfo.getInfos().size(); i++) {
            if (mOrderPayInfo.google_pay_id.equals(productInfo.getInfos().get(i).getProduct_id())) {
                mOrderPayInfo.setPay_amount(productInfo.getInfos().get(i).getPrice());
                break;
            }
        }
    }

    /**
     * 初始化
     */
    public void initResourceId(String resourceId) {
        this.mResourceId = resourceId;
    }

    public void initBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    public void initOrderInfo(OrderPayInfo orderPayInfo) {
        this.mOrderPayInfo = orderPayInfo;
    }

    public void afParams(HashMap<String, String> params, String pay_type) {
        // Only this prefix, made of the type and the advertising id, is URL-encoded. Everything
        // appended after it is added raw, so the server receives one "af" value with an encoded
        // head and a plain-text tail.
        String afs = "type=" + pay_type + "&appsflyer_id=&advertising_id=" + DeviceInfo.GAID;
        String encodeString = UrlEncodeUtil.encode(afs);
        // Stored under "af", which the non-SDK paths use. itemid falls back to an empty string
        // when no order has been set.
        params.put("af", encodeString + "&channel=mgsdk" + "&_res=" + SDKSetUtils.getScreenRatio() + "&_appver=" + SDKSetUtils.getAppVersion() + "&_mfr=" + Build.MANUFACTURER +
                "&_os=android" + "&_osver=" + Build.VERSION.RELEASE + "&_sdk=android" + "&_sdkserver=" + SDKConfig.sdk_version + "&terminal=android" + "&_wifi=" + NetworkUtils.isWifiConnected(CommonPartyInit.mContext) + "&platform=android" + "&itemid=" + (mOrderPayInfo != null ? mOrderPayInfo.getGoogle_pay_id() : "") + "&bundle_name=" + SDKSetUtils.getAppName()  + "&bundle_id=" + SDKSetUtils.getPackageName() + "&did=" + UserInfoOperateUtil.getAppEquip());
    }
    /**
     * Same content as afParams, stored under "__af" for the SDK-server paths. The pay_type passed
     * in becomes the type field of the prefix; for example, doSamsungPay passes "4" and
     * doOneStorePay passes "3".
     */
    public void af_sdkParams(HashMap<String, String> params, String pay_type) {
        String google_pay_id = "";
        if (mOrderPayInfo != null) {
            google_pay_id = mOrderPayInfo.getGoogle_pay_id();
        }
        String afs = "type=" + pay_type + "&appsflyer_id=&advertising_id=" + DeviceInfo.GAID;
        String encodeString = UrlEncodeUtil.encode(afs);

        params.put("__af", encodeString + "&channel=mgsdk" + "&_res=" + SDKSetUtils.getScreenRatio() + "&_appver=" + SDKSetUtils.getAppVersion() + "&_mfr=" + Build.MANUFACTURER +
                "&_os=android" + "&_osver=" + Build.VERSION.RELEASE + "&_sdk=android" + "&_sdkserver=" + SDKConfig.sdk_version + "&terminal=android" + "&_wifi=" + NetworkUtils.isWifiConnected(CommonPartyInit.mContext) + "&platform=android" + "&itemid=" + google_pay_id + "&bundle_name=" + SDKSetUtils.getAppName() + "&bundle_id=" + SDKSetUtils.getPackageName() + "&did=" + UserInfoOperateUtil.getAppEquip());
    }

    /**
     * Google Play下单
     */
    public void doGooglePay() {
        // These common fields are copied from mOrderPayInfo, so initOrderInfo must already have
        // run or the first getter throws NullPointerException.
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        // handleRoleName receives the map being built. At this point the map holds only the
        // entries added above it.
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));
        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        // Concatenating an empty string turns purchase_type into a String, because the map only
        // holds String values.
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        // 更新SDK订单
        if (1 == CurrencyBean.py_sdk_server) {
            af_sdkParams(paramsNew, "1");
            //input params
            paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
            paramsNew.put("channel", "google");
            paramsNew.put("server_id", mOrderPayInfo.getServer_id());
            paramsNew.put("role_id", mOrderPayInfo.getRole_id());
            paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
        } else {
            //新增google play af
            afParams(paramsNew, "1");
            // The sign is computed from the map as it stands here, after af has been added.
            // callback_url and action are put in afterwards, so they are outside the signed
            // content; reordering these lines changes what gets signed.
            paramsNew.put("sign", MD5Utils.getPaySignInfo(paramsNew));
            paramsNew.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            paramsNew.put("action", "googleplayvicky");

            //Gpay
            AppCompatRepository loginRepository = new AppCompatRepository();
            // Either branch's response returns through onLoadDataSuccess, which accepts code 0 or
            // 4 for both tags.
            loginRepository.doGetForPay(paramsNew, HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
        }
    }

    /**
     * 华为支付
     */
    public void doHuaweiPay() {
        // Unlike doGooglePay, this method has no py_sdk_server branch and always POSTs to the SDK
        // endpoint, with channel "huawei" and pay type "7".
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        // callback_url is added here, before the af block, and there is no sign step on this path.
        paramsNew.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));

        getMvpView().showLoadingView();

        af_sdkParams(paramsNew, "7");
        // 更新SDK订单
        //input params
        paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
        paramsNew.put("channel", "huawei");
        paramsNew.put("server_id", mOrderPayInfo.getServer_id());
        paramsNew.put("role_id", mOrderPayInfo.getRole_id());
        paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
    }

    /**
     * LDPlayer支付
     */
    public void doLDPay() {
        // Has the same shape as doHuaweiPay, with channel "ldplayer" and no callback_url.
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        getMvpView().showLoadingView();

        af_sdkParams(paramsNew, "7");
        // 更新SDK订单
        //input params
        paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
        paramsNew.put("channel", "ldplayer");
        paramsNew.put("server_id", mOrderPayInfo.getServer_id());
        paramsNew.put("role_id", mOrderPayInfo.getRole_id());
        paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
    }

    /**
     * 港版支付
     */
    public void doLandiePay() {
        // Always takes the SDK POST path, with af type "8" and channel "nowsdkhk". Unlike the
        // other builders, it shows no loading view.
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        af_sdkParams(paramsNew, "8");
        // 更新SDK订单
        //input params
        paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
        paramsNew.put("channel", "nowsdkhk");
        paramsNew.put("server_id", mOrderPayInfo.getServer_id());
        paramsNew.put("role_id", mOrderPayInfo.getRole_id());
        paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
    }

    /**
     * mycard支付
     */
    public void doMyCardPayOrder() {
        // Reached directly or from getProductInfo after the price has been refreshed. The loading
        // view is shown before the map is built.
        getMvpView().showLoadingView();
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));
        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        // Currency is fixed to "TWD". app_extra2 is always "mycard" here and ignores the order's
        // own extra2.
        paramsNew.put("currency", "TWD");
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", "mycard");

        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        // In SDK mode, pay_type and payment_type are sent as empty strings. The non-SDK branch
        // sends pay_type "5" and uses Http_Tag_Do_Get_mycard_Order, which onLoadDataSuccess
        // accepts only with code 0.
        if (1 == CurrencyBean.py_sdk_server) {
            //v2参数以SDK方式传入
            paramsNew.put("pay_type", "");
            paramsNew.put("payment_type", "");
            af_sdkParams(paramsNew, "5");
            //input params
            paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
            paramsNew.put("channel", "mycard");
            paramsNew.put("server_id", mOrderPayInfo.getServer_id());
            paramsNew.put("role_id", mOrderPayInfo.getRole_id());
            paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
        } else {
            //v2参数，旧接口传入
            paramsNew.put("pay_type", "5");

            afParams(paramsNew, "5");
            // As in doGooglePay, pay_type and af are inside the signature and callback_url and
            // action are not.
            paramsNew.put("sign", MD5Utils.getPaySignInfo(paramsNew));
            paramsNew.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            paramsNew.put("action", "mycardmgmobile");

            //mycard
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doGetForPay(paramsNew, HttpHelperTag.Http_Tag_Do_Get_mycard_Order, mBaseUrl, PayOrderInfo.class, this);
        }
    }

    /**
     * 三星支付
     */
    public void doSamsungPay() {
        // Uses pay type "4" in both branches. The non-SDK action string "sumsungmg" is sent
        // exactly as written.
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        getMvpView().showLoadingView();

        // The SDK branch uses channel "samsung". The legacy branch uses tag Http_Tag_Do_Get_Order,
        // whose success stores notifyUrl for checkSamsungPayOrder.
        if (1 == CurrencyBean.py_sdk_server) {
            af_sdkParams(paramsNew, "4");
            // 更新SDK订单
            //input params
            paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
            paramsNew.put("channel", "samsung");
            paramsNew.put("server_id", mOrderPayInfo.getServer_id());
            paramsNew.put("role_id", mOrderPayInfo.getRole_id());
            paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
        } else {
            afParams(paramsNew, "4");
            paramsNew.put("sign", MD5Utils.getPaySignInfo(paramsNew));
            paramsNew.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            paramsNew.put("action", "sumsungmg");

            //samsung
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doGetForPay(paramsNew, HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
        }
    }

    /**
     * Onestore支付
     */
    public void doOneStorePay() {
        // Mirrors doSamsungPay, with pay type "3", SDK channel "onestore" and non-SDK action
        // "onestoremg".
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        getMvpView().showLoadingView();

        if (1 == CurrencyBean.py_sdk_server) {
            af_sdkParams(paramsNew, "3");
            // 更新SDK订单
            //input params
            paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
            paramsNew.put("channel", "onestore");
            paramsNew.put("server_id", mOrderPayInfo.getServer_id());
            paramsNew.put("role_id", mOrderPayInfo.getRole_id());
            paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
        } else {
            afParams(paramsNew, "3");
            paramsNew.put("sign", MD5Utils.getPaySignInfo(paramsNew));
            paramsNew.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            paramsNew.put("action", "onestoremg");

            //OnestorePay
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doGetForPay(paramsNew, HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
        }
    }

    /**
     * 获取wap订单信息
     *
     * @param payChannel
     */
    public void doWebPayOrder(String payChannel) {
        // Always takes the SDK POST path with af type "1". The channel is whatever string the
        // caller passes, and it is not checked here.
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        af_sdkParams(paramsNew, "1");
        // 更新SDK订单
        //input params
        paramsNew.put("user_id", mOrderPayInfo.getOpenuid());
        paramsNew.put("channel", payChannel);
        paramsNew.put("server_id", mOrderPayInfo.getServer_id());
        paramsNew.put("role_id", mOrderPayInfo.getRole_id());
        paramsNew.put("role_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doPostRequestData(paramsNew, HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
    }

    /**
     * 礼包码发货
     *
     * @param productId
     */
    public void doRewardGooglePay(String productId) {
        // Always takes the non-SDK signed GET, whatever the value of py_sdk_server. product_id
        // comes from the argument, but afParams still reports the order's google_pay_id as itemid.
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("resource_id", mResourceId);
        paramsNew.put("product_id", productId);
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        // flag is put in before the sign is computed, so "gift" is part of the signed content.
        paramsNew.put("flag", "gift");
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));
        paramsNew.put("openuid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        afParams(paramsNew, "1");
        paramsNew.put("sign", MD5Utils.getPaySignInfo(paramsNew));
        paramsNew.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        paramsNew.put("action", "googleplayvicky");

        //Gpay
        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doGetForPay(paramsNew, HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * razer poing支付
     */
    public void doRazerOrder() {
        // Has no py_sdk_server branch. The user id is sent as wp_uid rather than openuid, and the
        // currency is CurrencyBean.KRW_TYPE.
        getMvpView().showLoadingView();
        HashMap<String, String> paramsNew = new HashMap<>();
        //input params
        paramsNew.put("app_key", SDKSetUtils.getAppId());
        paramsNew.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        paramsNew.put("product_name", mOrderPayInfo.getProduct_name());
        paramsNew.put("pay_rmb", mOrderPayInfo.getPay_amount());
        paramsNew.put("app_callback_url", mOrderPayInfo.getNotify_url());
        paramsNew.put("app_name", mOrderPayInfo.getApp_name());
        paramsNew.put("app_user_name", SignUtils.handleRoleName(paramsNew, mOrderPayInfo.getRole_name()));

        paramsNew.put("wp_uid", mOrderPayInfo.getOpenuid());
        paramsNew.put("uid", mOrderPayInfo.getRole_id());
        paramsNew.put("sid", mOrderPayInfo.getServer_id());
        paramsNew.put("app_order_id", mOrderPayInfo.getApp_order_id());
        paramsNew.put("imei", UserInfoOperateUtil.getAppEquip());
        paramsNew.put("currency", CurrencyBean.KRW_TYPE);
        paramsNew.put("app_extra1", mOrderPayInfo.getApp_extra1());
        paramsNew.put("app_extra2", mOrderPayInfo.getApp_extra2());
        paramsNew.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsNew.put("device_type", "android");
        paramsNew.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        afParams(paramsNew, "6");
        // Uses MD5Utils.getRazerSignInfo rather than getPaySignInfo. callback_url is added after
        // the sign, so it is not covered by it.
        paramsNew.put("sign", MD5Utils.getRazerSignInfo(paramsNew));
        paramsNew.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));

        AppCompatRepository loginRepository = new AppCompatRepository();
        // resource_id is not in the map; it is appended to the URL as a query string instead.
        loginRepository.doPostForRazerPay(paramsNew, HttpHelperTag.Http_Tag_Do_Get_Razer_order, HttpInterfaceConfig.getHttpApiUrlForPay(HttpHelperTag.Http_Tag_Do_Get_Razer_order, mBaseUrl) + "?resource_id=" + mResourceId, PayOrderInfo.class, this);
    }

    /**
     * 发送订单给服务器，验证订单的有效性
     */
    public void doCheckGooglePayOrder(String signedData, String signature, String purchaseState, final String purchaseToken) {
        // Neither callback switch in this class has a case for Htt_Tag_Consume_Order, so only the
        // superclass handling applies to its response.
        doSendGooogle(signedData, signature, purchaseState, purchaseToken, HttpHelperTag.Htt_Tag_Consume_Order);
    }

    /**
     * The first argument is sent as order_id and the second as purchase_data, purely by position.
     * A change to the caller's argument order changes what the server receives.
     */
    private void doSendGooogle(String signedData, String signature, String purchaseState, final String purchaseToken, HttpHelperTag helpTag) {
        HashMap<String, String> paramsSend = new HashMap<>();
        //1、发送给游戏服务器
        paramsSend.put("order_id", signedData);
        paramsSend.put("purchase_data", signature);
        paramsSend.put("timestamp", System.currentTimeMillis() + "");

        String checkSig = "";
        // The hash covers only order_id, purchase_data and the millisecond timestamp, followed by
        // "#" and the key. For example, "A", "B" and "123" hash "AB123#" plus the key. Fields
        // added later are not covered.
        checkSig = MD5Utils.MD5(paramsSend.get("order_id") + paramsSend.get("purchase_data") + paramsSend.get("timestamp") + "#" + GOOGLE_CHECK_PAY_KEY);

        paramsSend.put("signature", checkSig);
        paramsSend.put("resource_id", mResourceId);
        paramsSend.put("app_id", SDKSetUtils.getAppId());
        paramsSend.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        paramsSend.put("purchaseToken", purchaseToken);

        // Role and user fields are added only when an order has been set, so this method can run
        // without initOrderInfo.
        if (mOrderPayInfo != null) {
            paramsSend.put("user_id", mOrderPayInfo.getOpenuid());
            paramsSend.put("server_id", mOrderPayInfo.getServer_id());
            paramsSend.put("role_id", mOrderPayInfo.getRole_id());
            paramsSend.put("role_name", SignUtils.handleRoleName(paramsSend,mOrderPayInfo.getRole_name()));
        }
        // 切换SDK接口
        if (1 == CurrencyBean.py_sdk_server) {
            af_sdkParams(paramsSend, "1");

            // mBaseUrl is overwritten here even though the POST below is routed by helpTag alone.
            mBaseUrl = HttpInterfaceConfig.getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_Send);
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(paramsSend, helpTag, PayOrderInfo.class, this);
        } else {
            afParams(paramsSend, "1");
            // Appends the action query to mBaseUrl in place, so every later call that uses
            // mBaseUrl sees the appended query.
            mBaseUrl += "?action=googleplaymgnotifyv2";
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostPay(paramsSend, helpTag, mBaseUrl, AppCompatCodeBean.class, this);
        }
    }

    /**
     * 重新发货并且消耗订单
     *
     * @param purchaseData
     * @param signature
     * @param purchaseState
     * @param purchaseToken
     */
    public void doConsumeSendToGooogle(String purchaseData, String signature, String purchaseState, final String purchaseToken, final String productId) {
        // Any exception thrown while the request is built or dispatched is caught and dropped, so
        // the caller gets no callback for that attempt.
        try {
            doSendGooogle(purchaseData, signature, purchaseState, purchaseToken, HttpHelperTag.Htt_Tag_Consume_Send_Order);
        } catch (Exception e) {

        }
    }

    //google礼包
    /**
     * 领取礼包领取
     *
     * @param purchaseData
     * @param signature
     * @param purchaseState
     */
    public void doSendGooogleGift(String purchaseData, String signature, final String purchaseState) {
        // Identity comes from the stored login user and game role rather than mOrderPayInfo, and
        // both lookups must return non-null. The third argument is sent under the key
        // purchase_token.
        HashMap<String, String> params = new HashMap<>();
        //一.数据发送给服务器，便于服务器校验数据，用于后续的消耗订单作用
        String uid = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        params.put("user_id", uid);

        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        params.put("server_id", gameRoleBean.getServerid());
        params.put("server_name", gameRoleBean.getServername());
        params.put("role_id", gameRoleBean.getRoleid());
        params.put("role_name", SignUtils.handleRoleName(params, gameRoleBean.getRolename()));
        params.put("purchase_data", purchaseData);
        params.put("purchase_token", purchaseState);
        params.put("signature_data", signature);
        AppCompatRepository loginRepository = new AppCompatRepository();
        // The response is read as BaseApiResponse. Neither switch below handles
        // Htt_Tag_SDK_Gift_Send.
        loginRepository.doPostRequestData(params, HttpHelperTag.Htt_Tag_SDK_Gift_Send, BaseApiResponse.class, this);
    }

    //华为直接支付方式

    /**
     * 华为消耗订单
     *
     * @param orderId
     * @param purchaseToken
     * @param productId
     * @param developerPayload
     */
    public void doSendToHuaWei(String orderId, String purchaseToken, String productId, String developerPayload) {
        // No loading view is shown. On success, the result code is forwarded to
        // onQueryUnConsumeOrderResult without dismissLoadView, and loadDataFail has no case for
        // this tag.
        HashMap<String, String> paramsSend = new HashMap<>();
        //发送给游戏服务器
        paramsSend.put("purchase_token", purchaseToken);
        paramsSend.put("order_id", orderId);
        paramsSend.put("developer_payload", developerPayload);
        paramsSend.put("product_id", productId);

        af_sdkParams(paramsSend, "7");
        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doPostRequestData(paramsSend, HttpHelperTag.Htt_Tag_SDK_HUAWEI_Send, PayOrderInfo.class, this);
    }

    /**
     * 港版消耗订单
     *
     * @param orderId
     * @param purchaseToken
     * @param productId
     * @param developerPayload
     */
    public void doSendToLandie(String orderId, String purchaseToken, String productId, String developerPayload) {
        // Success leads to onPayConsumeSuccess. A failure code of 11002 or 1 is reported to the
        // view as 12.
        getMvpView().showLoadingView();
        HashMap<String, String> paramsSend = new HashMap<>();
        //发送给游戏服务器
        paramsSend.put("purchase_token", purchaseToken);
        paramsSend.put("order_id", orderId);
        paramsSend.put("developer_payload", developerPayload);
        paramsSend.put("product_id", productId);
        af_sdkParams(paramsSend, "7");
        AppCompatRepository loginRepository = new AppCompatRepository();
        loginRepository.doPostRequestData(paramsSend, HttpHelperTag.Htt_Tag_SDK_LANDIE_Send, PayOrderInfo.class, this);
    }

    /**
     * 发送订单给服务器，验证订单的有效性
     *
     * @param purchaseId
     * @param orderId
     */
    public void checkSamsungPayOrder(String purchaseId, String orderId) {
        // notifyUrl 只有在下单成功后才会赋值
        if (notifyUrl == null || notifyUrl.isEmpty()) {
            // Fails fast when no order has been accepted yet, because the legacy branch below
            // needs notifyUrl as its URL.
            getMvpView().onPayOrderFailure("Get order faild");
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> paramsSend = new HashMap<>();
        //发送给游戏服务器
        paramsSend.put("purchaseId", purchaseId);
        paramsSend.put("order_id", orderId);

        // The SDK branch sends the purchase id under both "purchaseId" and "purchase_id", adds
        // user_id, and requires mOrderPayInfo to be set. The legacy branch signs with MD5 of
        // purchaseId followed by the Samsung key.
        if (1 == CurrencyBean.py_sdk_server) {
            // 更新接口
            paramsSend.put("user_id", mOrderPayInfo.getOpenuid());
            paramsSend.put("purchase_id", purchaseId);
            af_sdkParams(paramsSend, "4");
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(paramsSend, HttpHelperTag.Htt_Tag_Check_SAMSUNG_Consume_Order, PayOrderInfo.class, this);
        } else {
            afParams(paramsSend, "4");
            paramsSend.put("sign", MD5Utils.MD5(purchaseId + SAMSUNG_CHECK_PAY_KEY));
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doGetForPay(paramsSend, HttpHelperTag.Htt_Tag_Check_Consume_Order, notifyUrl, AppCompatOperateBean.class, this);
        }
    }

    /**
     * 发送订单给服务器，验证订单的有效性
     *
     * @param purchaseToken
     * @param orderId
     */
    public void doSendToSamsung(String purchaseToken, String orderId) {
        // Builds the same request as checkSamsungPayOrder, but without the notifyUrl guard, so the
        // legacy branch will use whatever notifyUrl currently holds.
        getMvpView().showLoadingView();
        HashMap<String, String> paramsSend = new HashMap<>();
        //发送给游戏服务器
        paramsSend.put("purchaseId", purchaseToken);
        paramsSend.put("order_id", orderId);

        if (1 == CurrencyBean.py_sdk_server) {
            // 更新接口
            paramsSend.put("user_id", mOrderPayInfo.getOpenuid());
            paramsSend.put("purchase_id", purchaseToken);
            af_sdkParams(paramsSend, "4");
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(paramsSend, HttpHelperTag.Htt_Tag_Send_SAMSUNG_Order, PayOrderInfo.class, this);
        } else {
            afParams(paramsSend, "4");
            paramsSend.put("sign", MD5Utils.MD5(purchaseToken + SAMSUNG_CHECK_PAY_KEY));
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doGetForPay(paramsSend, HttpHelperTag.Htt_Tag_Send_Order, notifyUrl, AppCompatOperateBean.class, this);
        }
    }

    /**
     * mycard
     *
     * @param tradeBase64
     * @param orderId
     */
    public void doNotifyMyCard(String tradeBase64, String orderId) {
        HashMap<String, String> params = new HashMap<String, String>();

        // Both branches report under Http_Tag_Notify_Mycard, whose success forwards the result
        // code. The SDK path sends the payload as "data"; the legacy path sends it as "DATA"
        // together with action "mycardmgnotify".
        if (1 == CurrencyBean.py_sdk_server) {
            //input params
            params.put("order_id", orderId);
            params.put("data", tradeBase64);
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostRequestData(params, HttpHelperTag.Http_Tag_Notify_Mycard, PayOrderInfo.class, this);
        } else {
            //input params
            params.put("order_id", orderId);
            params.put("DATA", tradeBase64);
            params.put("action", "mycardmgnotify");
            //mycard通知服务器
            AppCompatRepository loginRepository = new AppCompatRepository();
            loginRepository.doPostForPay(params, HttpHelperTag.Http_Tag_Notify_Mycard, mBaseUrl, AppCompatOperateBean.class, this);
        }
    }

    @Override
    public void loadDataFail(HttpHelperTag loaderTag, int code, Map<String, String> arg2, String msg) {
        // The superclass runs first, and then the tag-specific view callbacks follow. Tags with no
        // case here get only the superclass handling.
        super.loadDataFail(loaderTag, code, arg2, msg);
        switch (loaderTag) {
            case Http_Tag_GetProductInfo_Mycard:
                getMvpView().dismissLoadView();
                getMvpView().onPayOrderFailure(msg);
                break;
            case Http_Tag_Do_Get_Order:
            case Htt_Tag_Pay_Get_Order:
            case Http_Tag_Do_Get_mycard_Order:
                getMvpView().dismissLoadView();
                getMvpView().onPayOrderFailure(msg);
                break;
            case Htt_Tag_Send_Order:
            case Htt_Tag_SDK_LANDIE_Send:
                getMvpView().dismissLoadView();
                // Codes 11002 and 1 are both reported as 12, together with the "purchaseToken"
                // entry of arg2. Any other code is passed through with an empty token; for
                // example, 500 becomes (500, "").
                if (code == 11002 || code == 1) {
                    getMvpView().onQueryUnConsumeOrderResult(12, arg2.get("purchaseToken"));
                } else {
                    getMvpView().onQueryUnConsumeOrderResult(code, "");
                }
                break;
            case Htt_Tag_Check_Consume_Order:
                getMvpView().dismissLoadView();
                // Same mapping to 12 as above, but with an empty token.
                if (code == 11002 || code == 1) {
                    getMvpView().onQueryUnConsumeOrderResult(12, "");
                } else {
                    getMvpView().onQueryUnConsumeOrderResult(code, "");
                }
                break;
            case Htt_Tag_Check_SAMSUNG_Consume_Order:
                getMvpView().dismissLoadView();
                if (code == 11002 || code == 1) {
                    getMvpView().onQueryUnConsumeOrderResult(12, "");
                } else {
                    getMvpView().onQueryUnConsumeOrderResult(code, "");
                }
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag loaderTag, BaseApiResponse result) {
        // Any exception inside the switch, such as a failed cast of getData, is turned into
        // dismissLoadView followed by the view's loadDataFail with the exception message.
        try {
            switch (loaderTag) {
                case Http_Tag_GetProductInfo_Mycard:
                    getMvpView().dismissLoadView();
                    ProductInfo productInfo = (ProductInfo) result.getData();
                    // A null or empty product list is reported as a failed order, and
                    // doMyCardPayOrder does not run.
                    if (productInfo == null || productInfo.getInfos() == null || productInfo.getInfos().size() <= 0) {
                        getMvpView().onPayOrderFailure("Get order faild");
                    } else {
                        updateOrderPayInfo(productInfo);
                        doMyCardPayOrder();
                    }
                    break;
                case Htt_Tag_Send_SAMSUNG_Order:
                case Htt_Tag_SDK_LANDIE_Send:
                case Htt_Tag_Send_Order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo payOrderInfo8 = (PayOrderInfo) result.getData();
                    getMvpView().onPayConsumeSuccess(payOrderInfo8);
                    break;
                case Htt_Tag_Send_HW_Order:
                case Htt_Tag_SDK_HUAWEI_Send:
                    // These two tags forward the code without dismissing the loading view.
                    getMvpView().onQueryUnConsumeOrderResult(result.getCode(), "");
                    break;
                case Htt_Tag_Check_Consume_Order:
                    getMvpView().dismissLoadView();
                    getMvpView().onQueryUnConsumeOrderResult(result.getCode(), "");
                    break;
                case Htt_Tag_Check_SAMSUNG_Consume_Order:
                    getMvpView().dismissLoadView();
                    getMvpView().onQueryUnConsumeOrderResult(result.getCode(), "");
                    break;
                case Http_Tag_Do_Get_Order:
                case Htt_Tag_Pay_Get_Order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo payOrderInfo = (PayOrderInfo) result.getData();
                    // The order is accepted when data is present and the code is 0 or 4. For
                    // example, code 4 with data stores notifyUrl and calls onPayOrderSuccess,
                    // while code 2 reports failure.
                    if (payOrderInfo == null || (result.getCode() != 4 && result.getCode() != 0)) {
                        getMvpView().onPayOrderFailure("Get order faild");
                    } else {
                        notifyUrl = payOrderInfo.getNotify_url();
                        getMvpView().onPayOrderSuccess(payOrderInfo);
                    }
                    break;
                case Http_Tag_Do_Get_Razer_order:
                case Http_Tag_Do_Get_mycard_Order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo orderInfo = (PayOrderInfo) result.getData();
                    // Only code 0 counts as success here, and orderInfo is passed on even if it is
                    // null.
                    if (result.getCode() == 0) {
                        getMvpView().onPayOrderSuccess(orderInfo);
                    } else {
                        getMvpView().onPayOrderFailure("Get order faild");
                    }
                    break;
                case Http_Tag_Notify_Mycard:
                    getMvpView().onQueryUnConsumeOrderResult(result.getCode(), "");
                    break;
            }
        } catch (Exception e) {
            getMvpView().dismissLoadView();
            getMvpView().loadDataFail(e.getMessage());
        }
    }
}
