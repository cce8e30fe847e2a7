/*
 * Drives the feedback screens: each request method builds a parameter map, optionally shows the
 * loading view, and hands the map to a new AppCompatRepository along with a request tag, the
 * expected result class and this presenter as callback. Results come back through
 * onLoadDataSuccess, which switches on that same tag to decide how to cast the data and which
 * FeedBackView method to call. Errors go through loadDataFail. The presenter keeps no state
 * between calls, so requests may be issued in any order.
 */
package com.app.login_ky.ui.custom.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.ui.custom.view.FeedBackView;

import java.util.HashMap;
import java.util.List;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    public FeedBackPresenter(FeedBackView mvpView) {
        super(mvpView);
    }

    /**
     * Question types need no parameters, so an empty map is sent.
     */
    public void loadQuestionTypes() {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_TypeList, QuestionType.class, this);
    }

    public void submitFeedBack(String type, String title, String description, String contact) {
        // Validation runs before the loading view is shown, so an empty title or description only
        // raises a toast. Type and contact are not checked and may be empty.
        if (TextUtils.isEmpty(title)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_title_not_empty"));
            return;
        }

        if (TextUtils.isEmpty(description)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return;
        }

        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();

        params.put("type", type);
        params.put("title", title);
        params.put("description", description);
        params.put("contact", contact);
        // Server, role name and role id come from the stored game role, and all three are sent as
        // empty strings when no role is stored. The role name goes through
        // SignUtils.handleRoleName together with the map built so far.
        GameRoleBean gameRole = UserInfoOperateUtil.getGameRoleInfo();
        params.put("server", gameRole != null ? gameRole.getServerid() : "");
        params.put("role_name", gameRole != null ? SignUtils.handleRoleName(params, gameRole.getRolename()) : "");
        params.put("role_id", gameRole != null ? gameRole.getRoleid() : "");

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);
    }


    public void replyFeedBack(String feedBackId, String reply) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", feedBackId);
        params.put("reply", reply);
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_Contion_FeedBack, AppCompatOperateBean.class, this);
    }


    public void loadFeedBackList(int pageIndex, int pageSize, boolean isLoading) {
        // The loading view is optional here, but the success branch dismisses it either way.
        if (isLoading) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> params = new HashMap<>();
        // The logged-in user info must exist, as its user id is read without a null check. Page
        // values are sent as strings: pageIndex 2 becomes "2".
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        AppCompatRepository repository = new AppCompatRepository();
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
    }

    /**
     * *
     * 查询反馈详情
     **/
    public void loadFeedBackDetail(int feedBackId) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        // The id is not put in the map but passed as an extra string argument, so 42 becomes "42".
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Detail, feedBackId + "", FeedBackDetail.class, this);
    }

    /**
     * *
     * 查询回复列表
     **/
    public void loadReplies(int feedBackId) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // Here the id goes both into the map as feedback_id and into the extra string argument.
        params.put("feedback_id", feedBackId + "");
        AppCompatRepository repository = new AppCompatRepository();
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Reply_List, feedBackId + "", ReplyBean.class, this);

    }

    @Override
    public void loadDataFail(String errMsg) {
        // The base error handling runs first, then the loading view is hidden so it does not stay
        // on screen after a failure.
        super.loadDataFail(errMsg);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        // Each case matches a tag sent by one of the request methods above and casts getData to
        // the shape that request expects.
        switch (tag) {
            case Http_Tag_Post_FeedBack:
                getMvpView().dismissLoadView();
                // New feedback reports success without checking the response code, unlike the
                // reply case below.
                getMvpView().onSubmitSuccess();
                break;
            case Http_Tag_Check_FeedBack:
                getMvpView().dismissLoadView();
                CheckFeedBackBean checkFeedBackBean = (CheckFeedBackBean) response.getData();
                if (checkFeedBackBean != null) {
                    List feedBackItems = checkFeedBackBean.getItems();
                    getMvpView().showFeedBackList(feedBackItems);
                }
                break;
            case Http_Tag_Post_Contion_FeedBack: {
                getMvpView().dismissLoadView();
                // A reply only counts as successful when the response code is 0.
                if (response.getCode() == 0) {
                    getMvpView().onSubmitSuccess();
                }
            }
            break;
            case Http_Tag_Get_TypeList:
                getMvpView().dismissLoadView();
                // The cast is unchecked, so the view receives whatever list arrived, including
                // null.
                List<QuestionType> questionTypes = (List<QuestionType>) response.getData();
                getMvpView().showQuestionTypes(questionTypes);
                break;
            case Http_Tag_FeedBack_Detail:
                FeedBackDetail feedBackDetail = (FeedBackDetail) response.getData();
                if (feedBackDetail != null) {
                    getMvpView().showFeedBackDetail(feedBackDetail);
                }
                break;
            case Http_Tag_FeedBack_Reply_List: {
                getMvpView().dismissLoadView();
                List<ReplyBean> replyBeans = (List<ReplyBean>) response.getData();
                getMvpView().showReplyList(replyBeans);
            }
            default:
                break;
        }
    }
}
