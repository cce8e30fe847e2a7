/*
 * Looks up the binding details for an email address. requestEmailBindInfo checks the input, shows
 * the loading view and posts the address as username. The callbacks keyed by
 * Http_Tag_Email_Bind_Info close the loading view and pass a non-null EmailDetailBean to
 * showEmailDetail.
 */
package com.app.login_ky.ui.user.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.EmailDetailBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.user.view.EmailBindInfoView;

import java.util.HashMap;
import java.util.Map;

public class EmailBindInfoPresenter extends BasePresenter<EmailBindInfoView> {
    public EmailBindInfoPresenter(EmailBindInfoView emailBindInfoView) {
        super(emailBindInfoView);
    }

    public void requestEmailBindInfo(String email) {
        // An empty or null address only shows a prompt and sends nothing.
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_email"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", email);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Bind_Info, EmailDetailBean.class, this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int errorCode, Map<String, String> params, String errorMsg) {
        super.loadDataFail(requestTag,errorCode, params, errorMsg);
        // Only this presenter's own tag closes the loading view; other tags fall through with no
        // action.
        switch (requestTag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response) {
        switch (requestTag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                EmailDetailBean emailDetailBean = (EmailDetailBean) response.getData();
                // A null payload closes the loading view but shows nothing, leaving the view as it
                // was.
                if(emailDetailBean!=null){
                    getMvpView().showEmailDetail(emailDetailBean);
                }
                break;
        }
    }
}
