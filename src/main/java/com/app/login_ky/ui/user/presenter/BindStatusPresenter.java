/*
 * Fetches the logged-in user's module list with an empty POST body and hands each module's bind
 * bean to the view. loadBindState shows the loading view. The failure and success paths both hide
 * it again, but only for the module-list tag. On success, null data turns into all-null beans and
 * an empty user id.
 */
package com.app.login_ky.ui.user.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.ui.user.view.BindStatusView;

import java.util.HashMap;
import java.util.Map;

/**
 * Bind state of the logged-in user's email, phone and third-party accounts (user centre).
 */
public class BindStatusPresenter extends BasePresenter<BindStatusView> {

    public BindStatusPresenter(BindStatusView bindStatusView) {
        super(bindStatusView);
    }

    public void loadBindState() {
        getMvpView().showLoadingView();
        // The body is empty; this request does not name the user.
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_ModuleList, UserModuleBean.class, this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int errorCode, Map<String, String> params, String errorMsg) {
        // The base handling runs first, then the loading view is closed, so it does not stay up
        // after a failed module-list request.
        super.loadDataFail(requestTag, errorCode, params, errorMsg);
        if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_ModuleList) {
            getMvpView().dismissLoadView();
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response) {
        if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_ModuleList) {
            BindStatusView view = getMvpView();
            view.dismissLoadView();
            // The cast relies on the request having been made with UserModuleBean.class.
            UserModuleBean bean = (UserModuleBean) response.getData();
            if (bean == null) {
                // Nothing bound that the server knows of: every module shows unbound.
                view.updateBindState(null, null, null, null, null, null, null, null, "");
            } else {
                // The argument order must match updateBindState: email, phone, Google, Facebook,
                // Naver, Line, Twitter, Huawei, then the user id.
                view.updateBindState(bean.getEmail(), bean.getMobile(), bean.getGoogle(), bean.getFacebook(),
                        bean.getNaver(), bean.getLine(), bean.getTwitter(), bean.getHuawei(), bean.getUser_id());
            }
        }
    }
}
