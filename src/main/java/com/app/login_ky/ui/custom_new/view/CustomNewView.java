/*
 * MVP view callbacks a presenter uses to report a feedback submission result, an image upload
 * result, a loaded feedback list, a closed feedback item and the end of any request.
 */
package com.app.login_ky.ui.custom_new.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import java.util.List;

/** 反馈意见展示 **/
public interface CustomNewView extends BaseView {
    void onRequestComplete();

    /**
     * @param bean 反馈结果
     */
    void showFindbackResult(FindbackBean bean);

    /**
     * @param bean 上传图片结果
     */
    void showUploadResult(PicUpload bean);

    void showFeedbackList(List items);
    void onFeedbackClosed();
}
