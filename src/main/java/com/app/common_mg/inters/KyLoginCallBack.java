/*
 * Game-side listener for the login lifecycle: success with user data, failure codes, a request to
 * quit, and logout.
 */
package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

/**
 * 登录结果回调
 */
public interface KyLoginCallBack {
    void onLoginSuccess(KyUserInfo kyUserInfo);

    /**
     * -1 offline, 20002 login dialog closed, 20003 no user info stored, 20005 config fetch failed
     * during a login before init.
     */
    void onLoginFailure(int code, String msg);

    /** The user declined the protocol: the game should quit. */
    void exitGame();

    /** The user logged out or switched accounts. */
    void onLogout();
}
