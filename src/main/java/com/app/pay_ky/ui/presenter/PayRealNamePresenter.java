/*
 * Sends the user's id with either a product id or a birthday to the server and turns the reply
 * into a PayAduitCallBack call. Both requests parse into PayRealNameAduit and share one result
 * handler; a reply without data counts as a failure carrying the reply's code and message.
 */
package com.app.pay_ky.ui.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.PayAduitCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 未成年人保护：付费审核、生日提交
 * 结果只回调 PayAduitCallBack（没有 BaseView）
 */
public class PayRealNamePresenter extends BasePresenter {

    private PayAduitCallBack mCallBack;

    public PayRealNamePresenter(PayAduitCallBack callBack) {
        super(null);
        this.mCallBack = callBack;
    }

    /**
     * 付费审核：当前用户能否购买此商品
     */
    public void judgmentAdult(String payId) {
        HashMap<String, String> params = userParams();
        params.put("product_id", payId);
        // A new repository per request; this presenter is the listener, so the reply arrives in
        // onLoadDataSuccess or loadDataFail.
        new AppCompatRepository().doPostRequestData(params, HttpHelperTag.Http_Tag_Sdk_Aduit, PayRealNameAduit.class, this);
    }

    /**
     * 提交生日（yyyy-MM-dd），返回新的审核结果
     */
    public void setBirthday(String birthday) {
        HashMap<String, String> params = userParams();
        params.put("birthday", birthday);
        new AppCompatRepository().doPostRequestData(params, HttpHelperTag.Http_Tag_Sdk_Birthday, PayRealNameAduit.class, this);
    }

    private HashMap<String, String> userParams() {
        HashMap<String, String> params = new HashMap<>();
        // Needs a logged-in user: the id comes from the stored login record at the moment of the
        // request.
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        return params;
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag loaderTag, BaseApiResponse result) {
        switch (loaderTag) {
            case Http_Tag_Sdk_Aduit:
            case Http_Tag_Sdk_Birthday:
                // The cast relies on the class passed with the request, which is PayRealNameAduit
                // for both tags.
                PayRealNameAduit aduit = (PayRealNameAduit) result.getData();
                if (aduit == null) {
                    mCallBack.onPayFailure(result.getCode(), result.getMsg());
                } else {
                    mCallBack.onPaySuccess(aduit);
                }
                break;
            // This presenter requests no other tags, and it ignores them.
            default:
                break;
        }
    }

    @Override
    public void loadDataFail(HttpHelperTag loaderTag, int code, Map params, String msg) {
        // Request failures pass the repository's code and message on unchanged; params is not
        // read.
        mCallBack.onPayFailure(code, msg);
    }
}
