/*
 * Callbacks a payment screen receives, on top of BaseView: the code and product id from the
 * unconsumed-order query, and success or failure of an order or a consume.
 */
package com.app.pay_ky.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.pay_ky.entity.PayOrderInfo;

public interface PayView extends BaseView {

    void onQueryUnConsumeOrderResult(int code, String productId);

    void onPayConsumeSuccess(PayOrderInfo payOrderInfo);

    void onPayOrderSuccess(PayOrderInfo payOrderInfo);

    void onPayOrderFailure(String errMsg);
}
