package com.app.login_ky.ui.custom_new.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.ui.custom_new.view.CustomListView;

import java.util.HashMap;
import java.util.List;

public class FaqPresenter extends BasePresenter<CustomListView> {
    public FaqPresenter(CustomListView mvpView) {
        super(mvpView);
    }


    /**
     * No parameters are sent. With isShowLoading false, the result still calls dismissLoadView on
     * a view that was never shown.
     */
    public void loadFaqList(boolean isShowLoading) {
        if (isShowLoading) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FAQ, Faq.class, this);

    }


    @Override
    public void loadDataFail(String errorMsg) {
        super.loadDataFail(errorMsg);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_FAQ:
                getMvpView().dismissLoadView();
                // This cast is unchecked. Any List passes, and the Faq element type is only
                // checked when items are read.
                List<Faq> list = (List<Faq>) response.getData();
                getMvpView().showCustomList(list);
                break;
            default:
                break;
        }
    }
}
