/*
 * Callback that receives the Facebook GameRequestDialog.Result after a game request has been sent.
 */
package com.app.login_ky.callback;

import com.facebook.share.widget.GameRequestDialog;

/**
 * Facebook game request sent.
 */
public interface InviteCallback {

    void Success(GameRequestDialog.Result result);
}
