/*
 * Builds OkGo requests for the backend and routes parsed replies to a presenter. Each public call
 * resolves a URL from HttpInterfaceConfig by tag, or takes a full URL. It adds params and headers,
 * tags the request with the presenter, and executes it with a ResultCallback. That callback reads
 * the body as text, runs parse, and then chooses between the presenter's success and fail methods.
 * SDK backend calls go through signed; pay-server calls skip it and mark every parsed reply as
 * success.
 */
package com.app.commom_ky.http;

import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The presenters' way to the backend. Requests to the SDK backend get the common params (appid,
 * game_id, channel, sdk_version, imei, and the user's token when logged in) and the sign; POST
 * bodies use the XXTEA request encoding. Pay-server requests (doGetForPay, doPostPay, doPostForPay,
 * doPostForRazerPay) go out as the caller built and signed them.
 *
 * The reply {"code","msg","data"} is parsed with data as the given class (a List of it when data
 * is an array). Results reach the presenter on the main thread: code 0 (any parsed reply for the
 * pay-server calls) → onLoadDataSuccess(tag, response, params); otherwise → loadDataFail(tag,
 * code, params, msg, response), with response null and a negative code when nothing was parsed
 * (-1 network error, -2 unreadable reply). params is the caller's own map.
 */
public class AppCompatRepository {

    /**
     * Also set by parse as the code of a reply whose code field is missing or null.
     */
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int CODE_PARSE_ERROR = -2;

    /**
     * Shared by every parse call, for single objects and for array elements.
     */
    private static final Gson gson = new Gson();

    public void doPostRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, Class clazz, BasePresenter presenter) {
        PostRequest<String> request = OkGo.post(HttpInterfaceConfig.getHttpApiUrl(tag));
        // Tagging by presenter lets OkGo's tag-based cancel drop every request that presenter
        // started.
        request.tag(presenter);
        // The map is signed before it goes to getXXTEAMap, so the sign covers the plain values.
        request.params(XXUtils.getXXTEAMap(signed(params)));
        request.headers("Accept", "application/json");
        // Only this POST path sends the header; GET and upload params go out unencoded.
        request.headers("encrypt-type", "xxtea");
        // Sends the params as a form body, not multipart.
        request.isMultipart(false);
        // The callback gets the caller's own map, not the signed copy, so presenters see back
        // exactly what they passed, without appid or sign.
        request.execute(new ResultCallback(params, tag, clazz, presenter, false));
    }

    public void doGetRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, Class clazz, BasePresenter presenter) {
        doGet(HttpInterfaceConfig.getHttpApiUrl(tag), params, tag, clazz, presenter);
    }

    /**
     * Same as above, with id passed to getHttpApiUrl to build the URL.
     */
    public void doGetRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String id, Class clazz, BasePresenter presenter) {
        doGet(HttpInterfaceConfig.getHttpApiUrl(tag, id), params, tag, clazz, presenter);
    }

    private void doGet(String url, Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, Class clazz, BasePresenter presenter) {
        GetRequest<String> request = OkGo.get(url);
        request.tag(presenter);
        // Signed params go into the query string as plain text.
        request.params(signed(params));
        request.headers("Accept", "application/json");
        request.execute(new ResultCallback(params, tag, clazz, presenter, false));
    }

    /** Multipart POST of the files (form field "images[]") with the signed common params. */
    public void doPostRequestUploads(Map<String, String> params, List files, HttpInterfaceConfig.HttpHelperTag tag, Class clazz, BasePresenter presenter) {
        PostRequest<String> request = OkGo.post(HttpInterfaceConfig.getHttpApiUrl(tag));
        request.tag(presenter);
        request.params(signed(params));
        request.headers("Accept", "application/json");
        request.isMultipart(true);
        List<File> fileList = new ArrayList<>();
        // A null list still sends the request with an empty file list.
        if (files != null) {
            for (Object o : files) {
                // Entries that are not File are skipped: [File a, "x", File b] uploads two files.
                if (o instanceof File) {
                    fileList.add((File) o);
                }
            }
        }
        // Every file shares the one field name, brackets included.
        request.addFileParams("images[]", fileList);
        request.execute(new ResultCallback(params, tag, clazz, presenter, false));
    }

    /**
     * Params go to url exactly as passed, with no common params, no sign and no encoding; any
     * parsed reply counts as success.
     */
    public void doGetForPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url, Class clazz, BasePresenter presenter) {
        GetRequest<String> request = OkGo.get(url);
        request.tag(presenter);
        request.params(params);
        request.headers("Accept", "application/json");
        request.execute(new ResultCallback(params, tag, clazz, presenter, true));
    }

    public void doPostPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url, Class clazz, BasePresenter presenter) {
        // Same request as doPostForPay and doPostForRazerPay: all three go through postForPay.
        postForPay(params, tag, url, clazz, presenter);
    }

    public void doPostForPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url, Class clazz, BasePresenter presenter) {
        postForPay(params, tag, url, clazz, presenter);
    }

    /** url is already the full Razer order URL (built with getHttpApiUrlForPay by the caller). */
    public void doPostForRazerPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url, Class clazz, BasePresenter presenter) {
        postForPay(params, tag, url, clazz, presenter);
    }

    /**
     * Form POST of the caller's params to url. Because anyReplyIsSuccess is true, every parsed
     * reply reaches onLoadDataSuccess, so the presenter must check getCode itself.
     */
    private void postForPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url, Class clazz, BasePresenter presenter) {
        PostRequest<String> request = OkGo.post(url);
        request.tag(presenter);
        request.params(params);
        request.headers("Accept", "application/json");
        request.isMultipart(false);
        request.execute(new ResultCallback(params, tag, clazz, presenter, true));
    }

    /** A copy of the caller's params with the common params and the sign added. */
    private static Map<String, String> signed(Map<String, String> params) {
        // A fresh map, so the caller's params are left untouched.
        Map<String, String> map = new HashMap<>();
        // Common params go in first, so a caller key with the same name, such as "channel",
        // overrides them.
        map.put("appid", SDKSetUtils.getAppId());
        map.put("game_id", SDKSetUtils.getGAME_ID());
        map.put("channel", MetaUtils.getAppChannel(CommonPartyInit.mContext));
        map.put("sdk_version", SDKConfig.sdk_version);
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        String token = UserInfoOperateUtil.getToken();
        // Logged-out requests carry no token key at all.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values become "" so the sign sees every key; a caller's {"token": null}
                // replaces the stored token with "".
                map.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // Drops any sign the caller passed, so the new sign is computed over every other entry and
        // then replaces it.
        map.remove("sign");
        map.put("sign", SignUtils.getSignParams(map));
        return map;
    }

    @SuppressWarnings("unchecked")
    static BaseApiResponse parse(String text, Class clazz) {
        // Throws for unreadable text or for a reply that is an array or a bare value; onSuccess
        // catches that and reports CODE_PARSE_ERROR with a null response.
        JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
        BaseApiResponse response = new BaseApiResponse();
        // A reply without a code still comes back as a response with code -2; msg falls back to
        // "".
        response.setCode(obj.has("code") && !obj.get("code").isJsonNull() ? obj.get("code").getAsInt() : CODE_PARSE_ERROR);
        response.setMsg(obj.has("msg") && !obj.get("msg").isJsonNull() ? obj.get("msg").getAsString() : "");
        JsonElement data = obj.get("data");
        // With no data or no class, the data stays unset.
        if (data != null && !data.isJsonNull() && clazz != null) {
            try {
                // Each element is read as clazz: data [{...},{...}] with VipKfBean.class gives a
                // List of two VipKfBean.
                if (data.isJsonArray()) {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement item : (JsonArray) data) {
                        list.add(gson.fromJson(item, clazz));
                    }
                    // Set only after the whole loop, so one bad element leaves data unset rather
                    // than a partial list.
                    response.setData(list);
                } else {
                    response.setData(gson.fromJson(data, clazz));
                }
            } catch (Exception e) {
                // data of another shape than the class: kept as absent
                KyLog.e("reply data is not " + clazz.getSimpleName() + ": " + e);
            }
        }
        return response;
    }

    private static final class ResultCallback extends AbsCallback<String> {
        private final Map<String, String> params;
        private final HttpInterfaceConfig.HttpHelperTag tag;
        private final Class clazz;
        private final BasePresenter presenter;
        /**
         * True only for the pay-server calls; then a nonzero code still goes to onLoadDataSuccess.
         */
        private final boolean anyReplyIsSuccess;

        ResultCallback(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, Class clazz, BasePresenter presenter, boolean anyReplyIsSuccess) {
            this.params = params;
            this.tag = tag;
            this.clazz = clazz;
            this.presenter = presenter;
            this.anyReplyIsSuccess = anyReplyIsSuccess;
        }

        @Override
        public String convertResponse(okhttp3.Response response) throws Throwable {
            ResponseBody body = response.body();
            // An absent body becomes "", which parse cannot read as an object, so the call ends in
            // the parse-error path.
            return body == null ? "" : body.string();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Response<String> result) {
            // With no presenter nothing is parsed or reported.
            if (presenter == null) {
                return;
            }
            BaseApiResponse response;
            try {
                response = parse(result.body(), clazz);
            } catch (Exception e) {
                KyLog.e(tag + " unreadable reply: " + e);
                presenter.loadDataFail(tag, CODE_PARSE_ERROR, params, "unreadable reply", null);
                return;
            }
            KyLog.d(tag + " code=" + response.getCode() + " msg=" + response.getMsg());
            // SDK backend calls succeed only on code 0; code 5, for example, goes to loadDataFail
            // with the parsed response and its msg.
            if (response.getCode() == 0 || anyReplyIsSuccess) {
                presenter.onLoadDataSuccess(tag, response, params);
            } else {
                presenter.loadDataFail(tag, response.getCode(), params, response.getMsg(), response);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onError(Response<String> result) {
            super.onError(result);
            if (presenter == null) {
                return;
            }
            Throwable e = result.getException();
            // A null exception message reaches the presenter as the text "null" through
            // String.valueOf.
            presenter.loadDataFail(tag, CODE_NETWORK_ERROR, params, e == null ? "network error" : String.valueOf(e.getMessage()), null);
        }
    }
}
