package com.app.login_ky.ui.custom_new.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.CustomWT;
import com.app.login_ky.bean.FindBackClose;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.ui.custom_new.view.CustomNewView;

import java.util.HashMap;
import java.util.List;

/**
 * Sends feedback, reply, list, close and upload requests, and routes each result back to
 * CustomNewView by request tag. Failures and all non-upload successes dismiss the loading view. An
 * upload success leaves it showing.
 */
public class FeedbackPresenter extends BasePresenter<CustomNewView> {
    public FeedbackPresenter(CustomNewView mvpView) {
        super(mvpView);
    }

    /**
     * The form map is empty, so only the files are sent. The result comes back under
     * Http_Tag_PIC_UPLOADS.
     */
    public void uploadImages(List images) {
        getMvpView().showLoadingView();
        HashMap<String, String> hashMap = new HashMap<>();
        new AppCompatRepository().doPostRequestUploads(hashMap, images, HttpInterfaceConfig.HttpHelperTag.Http_Tag_PIC_UPLOADS, PicUpload.class, this);
    }

    /**
     * The id goes both as a query parameter and as the extra request argument. A logged-in user is
     * required, because getLoginUserInfo() is dereferenced directly. The same holds for
     * submitFeedback, submitReply and closeFeedback. Only loadFeedbackList checks for a user.
     */
    public void loadReplyList(int id) {
        getMvpView().showLoadingView();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id + "");
        hashMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        new AppCompatRepository().doGetRequestData(hashMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Reply_List, id + "", FindbackBean.class, this);

    }


    @Override
    public void loadDataFail(String errorMsg) {
        // Base handling runs first, then the loading view is hidden.
        super.loadDataFail(errorMsg);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_Post_FeedBack:
                getMvpView().dismissLoadView();
                getMvpView().onRequestComplete();
                break;
            case Http_Tag_Post_FeedBack_reply:
                getMvpView().dismissLoadView();
                getMvpView().onRequestComplete();
                break;
            case Http_Tag_Check_FeedBack:
                getMvpView().dismissLoadView();
                CheckFeedBackBean checkFeedBackBean = (CheckFeedBackBean) response.getData();
                // A null check result skips showFeedbackList, leaving the previous list in place.
                if (checkFeedBackBean != null)
                    getMvpView().showFeedbackList(checkFeedBackBean.getItems());
                break;
            case Http_Tag_FeedBack_Close:
                getMvpView().dismissLoadView();
                getMvpView().onFeedbackClosed();
                break;
            case Http_Tag_FeedBack_Reply_List:
                getMvpView().dismissLoadView();
                FindbackBean findbackBean = (FindbackBean) response.getData();
                getMvpView().showFindbackResult(findbackBean);
                break;
            // Single and batch uploads share one result path.
            case Http_Tag_PIC_UPLOAD:
            case Http_Tag_PIC_UPLOADS:
                PicUpload picInfo = (PicUpload) response.getData();
                if (picInfo != null)
                    getMvpView().showUploadResult(picInfo);

                break;
            default:
                break;
        }
    }

    /**
     * An empty description shows a toast and dismisses the loading view without sending anything.
     * CustomWT must not be null; each of its getters is sent as is.
     */
    public void submitFeedback(String pictures, String desc, String server, String roleName, String roleId, int category, CustomWT customWt, String reportTime) {
        if (TextUtils.isEmpty(desc)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            getMvpView().dismissLoadView();
        } else {
            getMvpView().showLoadingView();
            HashMap<String, String> params = new HashMap<>();
            params.put("content", desc);

            params.put("images", pictures);
            params.put("app_name", SDKSetUtils.getAppName());
            params.put("server", server);
            // handleRoleName sees params filled from content through server. The role_name key is
            // added only after it returns.
            params.put("role_name", SignUtils.handleRoleName(params, roleName));
            params.put("role_id", roleId);
            params.put("category", "" + category);
            params.put("device", customWt.getModel());
            params.put("os_version", customWt.getOs());
            params.put("network_type", customWt.getNetwork());
            params.put("pay_way", customWt.getPayType());
            params.put("pay_amount", customWt.getPayAmout());
            params.put("pay_order_id", customWt.getPayOrder());
            params.put("activity_name", customWt.getEventName());
            params.put("activity_time", customWt.getEventTime());
            params.put("tip_off_role_name", customWt.getReportingRole());
            params.put("tip_off_server", customWt.getReportingServer());
            params.put("tip_off_reason", customWt.getReportingReason());
            params.put("request_remove_role_name", customWt.getPlayerRole());
            params.put("request_remove_server", customWt.getPlayerServer());
            params.put("request_remove_reason", customWt.getUnblockReason());
            params.put("time", reportTime);

            params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);
        }
    }

    public void submitReply(String pictures, String desc, String feedbackId) {
        // An empty description only shows a toast. Unlike submitFeedback, it does not dismiss the
        // loading view.
        if (TextUtils.isEmpty(desc)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
        } else {
            getMvpView().showLoadingView();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", feedbackId);
            params.put("content", desc);
            params.put("images", pictures);
            params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack_reply, AppCompatOperateBean.class, this);
        }
    }

    public void loadFeedbackList(int currentPage, int pageSize, boolean isRefresh) {
        // isRefresh only decides whether the loading view appears. Without a user id no request is
        // sent, and the view is dismissed either way.
        if (isRefresh) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> params = new HashMap<>();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();

        if (null != loginInfoBean && loginInfoBean.getUser_id() != null) {
            params.put("user_id", loginInfoBean.getUser_id());
            params.put("page", currentPage + "");
            params.put("pageSize", pageSize + "");
            new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
        } else {
            getMvpView().dismissLoadView();
        }
    }

    public void closeFeedback(int id) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Close, FindBackClose.class, this);
    }

}
