/*
 * Declares the callbacks FeedBackPresenter calls when a request succeeds, one per kind of result.
 * The base view supplies the loading and toast methods.
 */
package com.app.login_ky.ui.custom.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;

import java.util.List;

public interface FeedBackView extends BaseView {

    void onSubmitSuccess();

    void showQuestionTypes(List<QuestionType> questionTypes);

    void showFeedBackList(List feedBackItems);

    void showFeedBackDetail(FeedBackDetail feedBackDetail);


    void showReplyList(List<ReplyBean> replyBeans);
}
