/*
 * Finds accounts linked to a phone number. requestPhoneFindAccount checks the number, shows the
 * loading view and posts the number with its zone. The callbacks keyed by
 * Http_Tag_Phone_Find_Account close the loading view and hand a non-null PhoneFindBean to
 * showPhoneFind.
 */
package com.app.login_ky.ui.user.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.PhoneFindBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.user.view.PhoneFindView;

import java.util.HashMap;
import java.util.Map;

public class PhoneFindPresenter extends BasePresenter<PhoneFindView> {
    public PhoneFindPresenter(PhoneFindView phoneFindView) {
        super(phoneFindView);
    }

    public void requestPhoneFindAccount(String phone, String zone) {
        // Only phone is checked; zone is used as given.
        if (TextUtils.isEmpty(phone)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_phone"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // 去掉区号的首字符
        params.put("zone", zone.substring(1,zone.length()));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Find_Account, PhoneFindBean.class, this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int errorCode, Map<String, String> params, String errorMsg) {
        super.loadDataFail(requestTag, errorCode, params, errorMsg);
        // Failures for other tags are ignored here, so their loading views stay open.
        switch (requestTag) {
            case Http_Tag_Phone_Find_Account:
                getMvpView().dismissLoadView();
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response) {
        switch (requestTag) {
            case Http_Tag_Phone_Find_Account:
                getMvpView().dismissLoadView();
                PhoneFindBean phoneFindBean = (PhoneFindBean) response.getData();
                // A null payload closes the loading view without updating the view.
                if (phoneFindBean != null) {
                    getMvpView().showPhoneFind(phoneFindBean);
                }
                break;
        }
    }
}
