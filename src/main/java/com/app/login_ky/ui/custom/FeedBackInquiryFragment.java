/*
 * Screen for writing a follow-up reply to one feedback entry. fillViewHolder inflates the layout
 * and calls initView, which reads the feedback id and creates FeedBackPresenter. The submit button
 * checks the text, filters repeated taps with NoDoubleClickUtils, then calls replyFeedBack. When
 * the presenter reports onSubmitSuccess, this screen is replaced by a fresh FeedBackDetailFragment
 * that reloads the replies. Of the FeedBackView callbacks, only onSubmitSuccess does anything
 * here.
 */
package com.app.login_ky.ui.custom;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.ui.custom.presenter.FeedBackPresenter;
import com.app.login_ky.ui.custom.view.FeedBackView;

import java.util.List;

public class FeedBackInquiryFragment extends SupportBaseFragment implements View.OnClickListener,FeedBackView {
    public EditText contentEdit;
    public Button submitButton;
    public View rootView;
    public FeedBackPresenter presenter;
    /**
     * Set by validateContent and then sent by the submit branch of onClick.
     */
    public String content;
    public int feedBackId;

    @Override
    public void showQuestionTypes(List array) {
    }

    @Override
    public void showFeedBackList(List array) {

    }

    @Override
    public void showFeedBackDetail(FeedBackDetail detail) {

    }

    @Override
    public void showReplyList(List array) {

    }

    @Override
    public void onSubmitSuccess(){
        // Pops twice, then opens a new detail screen for the same id, so the detail and replies
        // are fetched again and include the reply just sent.
        pop();
        pop();
        start(FeedBackDetailFragment.newInstance(feedBackId,mSupportDialog));
    }
    public FeedBackInquiryFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }


    private void initView(){
        if(getArguments()!=null){
            // Without arguments feedBackId stays 0, and that 0 would be sent with the reply.
            feedBackId = getArguments().getInt("FEED_BACK_ID");
        }
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        contentEdit = rootView.findViewById(ResourceUtils.getViewId("feedback_contion_edit_content"));
        submitButton = rootView.findViewById(ResourceUtils.getViewId("feedback_contion_btn_submit"));
        submitButton.setOnClickListener(this);
        presenter = new FeedBackPresenter(this);
    }

    /**
     * 校验回复内容不为空
     *
     * @return 内容有效时返回 true
     */
    public final boolean validateContent() {
        // Only an empty string is rejected with a toast; whitespace such as "  " passes because
        // the text is not trimmed.
        content = contentEdit.getText().toString();//内容
        if (content == null || content.equals("")) {
            showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return false;
        }
        return true;
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int width = mContext.getResources()
                .getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        // Uses the taller ky_dialog_height_long dimension, as the list screen does.
        int height = mContext.getResources()
                .getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance()
                .fillViewToDialog(mContext, ResourceUtils.getLayoutId("feedback_contion_inquiry_layout"));
        viewHolder.addView(rootView, layoutParams);
        initView();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtils.getViewId("delete_bt")){
            mSupportDialog.onDialogDismiss();
        }else if(v.getId() == ResourceUtils.getViewId("back_ib")){
            // Same swap as after a successful submit: a rebuilt detail screen rather than the
            // earlier instance.
            pop();
            pop();
            start(FeedBackDetailFragment.newInstance(feedBackId,mSupportDialog));
        }else if(v.getId() == ResourceUtils.getViewId("feedback_contion_btn_submit")){
            // Validation runs first so content holds the current text. A tap rejected as a repeat
            // sends nothing and shows no message.
            if(!validateContent()){
                return;
            }
            //只有非重复点击才会提交
            if (!NoDoubleClickUtils.isDoubleClick()) {
                //向服务端提交反馈
                presenter.replyFeedBack(feedBackId+"", content);
            }
        }
    }
    /**
     * Stores the id the same way as FeedBackDetailFragment.newInstance; initView reads it with
     * getInt.
     */
    public static FeedBackInquiryFragment newInstance( int feedBackId,ISupportDialog dialog) {
        FeedBackInquiryFragment fragment = new FeedBackInquiryFragment( dialog);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FEED_BACK_ID", feedBackId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
