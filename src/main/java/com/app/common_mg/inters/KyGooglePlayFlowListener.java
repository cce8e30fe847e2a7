package com.app.common_mg.inters;

/**
 * GooglePlay 好评流程回调
 */
public interface KyGooglePlayFlowListener {
    /** The review flow finished (whether or not a review was left). */
    void OnCompleteListener();

    /** The review request failed, with the ReviewException error code. */
    void OnErrorListener(int reviewErrorCode);
}
