/*
 * Builds the list of login options shown in a RecyclerView and passes the user's choice to the
 * view as a message. The options start from the SDK's configured login types. A loginType of 1001
 * appends a guest entry; any other value keeps only entries of type account and appends a logout
 * entry. No network requests are made, so the data callback stays empty.
 */
package com.app.login_ky.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.ui.login.view.LoginToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录方式选择逻辑
 */
public class LoginWayPresenter extends BasePresenter<LoginToastView> {
    public LoginWayPresenter(LoginToastView mvpView) {
        super(mvpView);
    }

    /**
     * 加载可选择的登录方式
     *
     * @param rvLoginWay rvLoginWay
     * @param context       context
     * @param loginType     1001 时追加游客方式，
     *                      否则只保留账号方式并追加退出
     */
    public void loadLoginWays(SupportLayoutHolder layoutHolder, Context context, RecyclerView rvLoginWay, int loginType) {

        // The list from SDKSetUtils is modified in place below. A null result becomes an empty
        // list, so both branches can still add their extra entry.
        List<SDKConfigBean.SupportLoginBean> loginWays = SDKSetUtils.getSupportLoginType();

        if (loginWays == null) {
            loginWays = new ArrayList<>();
        }
        if (loginType == 1001) {
            loginWays.add(new SDKConfigBean.SupportLoginBean("guest", ""));
        } else {
            // Removing by index needs i-- so the element shifted into slot i is checked too; for
            // example, [google, account, line] becomes [account].
            for (int i = 0; i < loginWays.size(); i++) {
                if (!TextUtils.equals(loginWays.get(i).getType(), "account")) {
                    loginWays.remove(i);
                    i--;
                }
            }
            loginWays.add(new SDKConfigBean.SupportLoginBean("logout", ""));

        }

        // The check always passes, since both branches append one entry. The grid uses a single
        // column.
        if (loginWays.size() > 0) {
            rvLoginWay.setLayoutManager(new GridLayoutManager(context, 1));
        }
        LoginWayAdapter adapter = new LoginWayAdapter(loginType, layoutHolder, loginWays,
                new LoginWayAdapter.OnLoginWaySelectListener() {
            @Override
            public void onSelect(String type) {
                // The selected type string, such as guest or logout, is handed to the view
                // unchanged.
                getMvpView().showMessage(type);
            }
        });
        rvLoginWay.setAdapter(adapter);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag helperTag, BaseApiResponse response) {

    }


}
