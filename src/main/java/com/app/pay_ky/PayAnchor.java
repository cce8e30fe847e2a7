/*
 * Base class of a payment implementation: it keeps the Application passed to either lifecycle hook
 * and leaves paying, the check for undelivered rewards and reward delivery to subclasses.
 */
package com.app.pay_ky;

import android.app.Application;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

/**
 * 支付入口基类：具体的支付实现（PayProcessor）继承它
 */
public abstract class PayAnchor {

    protected Application mApplication;

    /**
     * Application.attachBaseContext 时调用
     */
    public void attach(Application application) {
        // Both hooks write the same field, so whichever ran last supplies mApplication.
        this.mApplication = application;
    }

    /**
     * Application.onCreate 时调用
     */
    public void initOnCreate(Application application) {
        this.mApplication = application;
    }

    public abstract void pay(OrderPayInfo info, PayCallBack callback);

    /**
     * 检查未发放的礼包
     */
    public abstract void checkReward();

    /**
     * 礼包发放
     */
    public abstract void sendReward(OrderPayInfo info, CheckCallBack orderInfoBack);
}
