/*
 * Subclasses override whichever failure overload needs the tag, code, params or parsed response.
 * An override that does not call super stops the chain at that point, so the narrower overloads
 * and the view are not reached.
 */
package com.app.commom_ky.base.mvp;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

/**
 * Base of the presenters. AppCompatRepository reports every result here on the main thread:
 * success goes to the 3-argument onLoadDataSuccess, which hands on to the 2-argument one; failure
 * goes to the 5-argument loadDataFail (response null when no body was parsed), which hands on to
 * the 4-argument one and then to loadDataFail(String), which tells the view.
 * The view may be null (presenters built with the no-argument constructor).
 */
public abstract class BasePresenter<V extends BaseView> {

    /**
     * Set only by the one-argument constructor and never changed afterwards, so a presenter built
     * without a view silently drops failure messages.
     */
    private V mvpView;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.mvpView = view;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * The only abstract member. Every subclass must handle success here unless it overrides the
     * three-argument form and never calls on to this one.
     */
    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response);

    /**
     * Drops params. Override this form instead when the handler needs the request's parameters.
     */
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response, Map<String, String> params) {
        onLoadDataSuccess(tag, response);
    }

    /**
     * Drops the parsed response. A subclass that overrides only the four-argument form still
     * receives the failures that arrive here.
     */
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params, String msg, BaseApiResponse response) {
        loadDataFail(tag, code, params, msg);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params, String msg) {
        loadDataFail(msg);
    }

    /**
     * End of the chain. Does nothing when no view is attached.
     */
    public void loadDataFail(String msg) {
        if (mvpView != null) {
            mvpView.loadDataFail(msg);
        }
    }
}
