/*
 * Runs a payment on top of the foreground activity. pay picks the channel, directly when the
 * logged-in user has only one or through ChannelSelectDialog when there are several. requestOrder
 * then asks PayPresenter to create a web order for that channel. openPayUrl opens the returned pay
 * URL either in a WebPayDialog or through an external ACTION_VIEW intent. PayDelegate.mCallBack is
 * set at the start of pay, and openPayUrl later reports failures through it.
 */
package com.solmera.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.commom_ky.entity.user.TDP;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;

import java.util.HashMap;
import java.util.List;

public class PayProcessor extends PayAnchor {

    @Override
    public void pay(final OrderPayInfo info, final PayCallBack callback) {
        // With no foreground activity, pay returns without calling the callback and leaves
        // mCallBack unchanged.
        final Activity activity = ActivityStack.getTopActivity();
        if (activity == null) return;
        PayDelegate.mCallBack = callback;

        List<TDP> channels = UserInfoOperateUtil.getLoginUserInfo().getTdp();
        // The empty and single-channel cases are settled before any dialog exists. While the list
        // stays the same, ChannelSelectDialog is therefore only created with two or more channels.
        if (channels == null || channels.size() == 0) {
            callback.onPayFailure("100010", "Failed to get payment information, please try again");
            return;
        } else if (channels.size() == 1) {
            // Channel ids are ints, and concatenating with "" turns 3 into "3". That string form
            // is what requestOrder sends and openPayUrl compares against.
            requestOrder(activity, info, "" + channels.get(0).getId());
            return;
        }

        new ChannelSelectDialog(activity, new ChannelSelectDialog.ChannelSelectCallback() {
            @Override
            public void onChannelSelected(int id) {
                requestOrder(activity, info, "" + id);
            }

            @Override
            public void onNoChannelAvailable() {
                callback.onPayFailure("100010", "Failed to get payment information, please try again");
            }
        }).show();

    }

    /**
     * The channel travels as the tdpid parameter. Only onPayOrderSuccess of this PayView acts, so
     * every other result, including onPayOrderFailure, reaches no callback from here.
     */
    public final void requestOrder(final Activity activity, OrderPayInfo info, final String channel) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("tdpid", channel);
        PayPresenter payPresenter = new PayPresenter(new PayView() {
            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void onQueryUnConsumeOrderResult(int code, String productId) {

            }

            @Override
            public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {

            }

            @Override
            public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
                // The channel is read back from params, which holds the same string as the channel
                // argument.
                openPayUrl(activity, payOrderInfo.getPay_url(), params.get("tdpid"));
            }

            @Override
            public void onPayOrderFailure(String errMsg) {

            }

            @Override
            public void showToast(int resid) {

            }

            @Override
            public void showToast(String message) {

            }

            @Override
            public void loadDataFail(String errMsg) {

            }
        });
        // The presenter is given the order, the pay resource id and the base URL from SDKSetUtils
        // before doWebPayOrder starts the request.
        payPresenter.initOrderInfo(info);
        payPresenter.initResourceId(SDKSetUtils.getPayResourceId());
        payPresenter.initBaseUrl(SDKSetUtils.getPayUrl());
        payPresenter.doWebPayOrder(channel);
    }

    public void openPayUrl(Activity activity, String url, String cid) {
        try {
            if (TextUtils.isEmpty(url)) return;
            // The default "w" means a channel id not found in the list opens the web dialog. Any
            // other launch value sends the URL to an external app instead.
            String launch = "w";
            List<TDP> channels = UserInfoOperateUtil.getLoginUserInfo().getTdp();
            for (TDP tdp : channels) {
                if (TextUtils.equals("" + tdp.getId(), cid)) {
                    launch = tdp.getLaunch();
                    break;
                }
            }
            if (launch.equals("w")) {
                WebPayDialog webPayDialog = new WebPayDialog(activity, url);
                webPayDialog.show();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception in this method reports the same failure through the callback stored by
            // pay. Examples are a null channel list, a null launch value, or no app able to handle
            // the intent.
            PayDelegate.mCallBack.onPayFailure("100010", "Failed to get payment information, please try again");
        }
    }


    @Override
    public void checkReward() {

    }

    @Override
    public void sendReward(OrderPayInfo info, CheckCallBack orderInfoBack) {

    }
}
