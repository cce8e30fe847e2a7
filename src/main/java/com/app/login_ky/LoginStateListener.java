/*
 * Reports the login result through KyLoginCallBackUtils whenever onStateChange fires, ignoring the
 * state value; LoginResultCallback passes it to WarnDialog.showWarn.
 */
package com.app.login_ky;

import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.login_ky.utils.KyLoginCallBackUtils;

public class LoginStateListener implements OnLoginStateCallback {
    private final LoginResultCallback resultCallback;

    public LoginStateListener(LoginResultCallback loginResultCallback){
        this.resultCallback = loginResultCallback;
    }

    @Override
    public void onStateChange(int state) {
        KyLoginCallBackUtils.onNetLoginResult();
    }
}
