/*
 * Shows one feedback entry and its replies. fillViewHolder inflates the layout and calls initView,
 * which reads the id and asks FeedBackPresenter for the detail. showFeedBackDetail then sets the
 * title, description and canReply, and only then asks for the replies, so canReply is known before
 * showReplyList fills the shared list the adapter displays. A footer tap opens
 * FeedBackInquiryFragment for the same id. The other FeedBackView callbacks are empty here.
 */
package com.app.login_ky.ui.custom;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.ui.custom.adapter.FeedBackDetailListAdapter;
import com.app.login_ky.ui.custom.presenter.FeedBackPresenter;
import com.app.login_ky.ui.custom.view.FeedBackView;
import com.app.login_ky.view.MoreTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {
    public View rootView;
    public TextView titleView;
    public MoreTextView contentView;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned.
     */
    public List replies = new ArrayList();
    public View footView;
    public FeedBackDetailListAdapter adapter;
    /**
     * Read from the FEED_BACK_ID argument; stays 0 when there are no arguments.
     */
    public int feedBackId;
    public FeedBackPresenter presenter;
    public boolean canReply = false;

    @Override
    public void showQuestionTypes(List array) {

    }

    @Override
    public void showFeedBackList(List array) {

    }

    @Override
    public void showFeedBackDetail(FeedBackDetail detail) {
        titleView.setText(detail.getTitle());
        contentView.setText(detail.getDescription());
        // Only the exact string "1" enables replying; any other value disables it.
        if (detail.getCan_reply().equals("1")) {
            canReply = true;
        } else {
            canReply = false;
        }
        presenter.loadReplies(feedBackId);
    }

    @Override
    public void showReplyList(List array) {
        // Example: with canReply true and 2 replies from the server, the list gets 3 rows, the
        // last being a ReplyBean with first field "3".
        replies.clear();
        replies.addAll(array);
        if (canReply) {
            replies.add(new ReplyBean("3","",""));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitSuccess() {

    }

    public FeedBackDetailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    private void initView(){
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        titleView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_text_title"));
        contentView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_text_content"));
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_recycleview"));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Receives the replies reference, so notifyDataSetChanged in showReplyList is enough to
        // refresh the rows.
        adapter = new FeedBackDetailListAdapter(replies);
        adapter.setListener(new FeedBackDetailListAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick() {
                // feedBackId is read when the tap happens, so it already holds the argument value
                // set later in initView.
                start(FeedBackInquiryFragment.newInstance(feedBackId,mSupportDialog));
            }
        });

        recyclerView.setAdapter(adapter);
        footView = View.inflate(mContext,ResourceUtils.getLayoutId("feedback_reply_foot_layout"),null);
        // Read before loadFeedBackDetail below, which needs the id.
        if(getArguments()!=null){
            feedBackId = getArguments().getInt("FEED_BACK_ID");
        }
        presenter = new FeedBackPresenter(this);
        presenter.loadFeedBackDetail(feedBackId);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        // Width and height come from the ky_dialog_width and ky_dialog_height dimension resources.
        int width = mContext.getResources()
                .getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources()
                .getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance()
                .fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_feed_back_detail_fragment"));
        viewHolder.addView(rootView, layoutParams);
        // initView runs after addView, because it looks up views inside rootView.
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            // Pops twice and starts a new FeedBackListFragment, so the list is rebuilt from page 1
            // instead of returning to an earlier instance.
            pop();
            pop();
            start(FeedBackListFragment.newInstance(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("feec_back_detail_img_spread")) {
        }
    }
    /**
     * The int is boxed and stored under FEED_BACK_ID, which initView reads back with getInt.
     */
    public static FeedBackDetailFragment newInstance( int feedBackId,ISupportDialog dialog) {
        FeedBackDetailFragment fragment = new FeedBackDetailFragment( dialog);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FEED_BACK_ID", feedBackId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
