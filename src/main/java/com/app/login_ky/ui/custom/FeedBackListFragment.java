/*
 * Paged list of the user's feedback entries with pull-to-refresh and load-more. initView wires the
 * refresh layout, the adapter and FeedBackPresenter, then loads page 1 with a loading indicator. A
 * refresh resets pageIndex to 1 and load-more increments it, both without the indicator.
 * showFeedBackList uses pageIndex to choose between replacing the items and ending the refresh, or
 * appending them and ending the load-more. Selecting an entry opens FeedBackDetailFragment for
 * that entry's id.
 */
package com.app.login_ky.ui.custom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.app.login_ky.ui.custom.presenter.FeedBackPresenter;
import com.app.login_ky.ui.custom.view.FeedBackView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FeedBackListFragment extends SupportBaseFragment implements View.OnClickListener,FeedBackView {
    public View rootView;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public FeedBackListAdapter adapter;
    public View backView;
    /**
     * One-based page number shared by the listeners, loadPage and showFeedBackList; it must be
     * updated before loadPage is called. Example: after a refresh it is 1, and two load-mores make
     * it 3, requesting page 3 with size 10.
     */
    public int pageIndex = 1;
    public int pageSize  = 10;
    public FeedBackPresenter presenter;

    @Override
    public void showQuestionTypes(List array) {
    }

    @Override
    public void showFeedBackList(List array) {
        // Page 1 replaces all items, whether it came from the first load or a refresh; any later
        // page is appended to what is already shown.
        if (pageIndex == 1) {
            //下拉刷新
            refreshLayout.finishRefresh();
            adapter.setItems(array);
        } else {
            //加载更多
            refreshLayout.finishLoadMore(true);
            adapter.addItems(array);
        }
    }

    @Override
    public void showFeedBackDetail(FeedBackDetail detail) {

    }

    @Override
    public void showReplyList(List array) {

    }

    @Override
    public void onSubmitSuccess() {

    }


    public FeedBackListFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int width = mContext.getResources()
                .getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources()
                .getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance()
                .fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_check_feedbck_fragment"));
        viewHolder.addView(rootView, layoutParams);
        initView();
    }

    public void initView(){
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        backView = rootView.findViewById(ResourceUtils.getViewId("back_ib"));
        backView.setOnClickListener(this);
        backView.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        //下拉刷新提示语默认汉字,需要改用英文
        ClassicsHeader.REFRESH_HEADER_PULLING = "pull refresh";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "refreshing...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "release immediately refresh";
        ClassicsHeader.REFRESH_HEADER_FINISH = "refresh complete";
        ClassicsHeader.REFRESH_HEADER_FAILED = "refresh fail";
        refreshLayout = rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        // The header and footer views are needed for the pull and load-more gestures that call the
        // listeners below.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                pageIndex = 1;
                loadPage(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                pageIndex++;
                loadPage(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with null items; the first response fills it through setItems.
        adapter = new FeedBackListAdapter(null, new FeedBackListAdapter.OnFeedBackSelectedListener() {
            @Override
            public void onFeedBackSelected(CheckFeedBackBean.ItemsBean bean) {
                start(FeedBackDetailFragment.newInstance(bean.getId(),mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);
        presenter = new FeedBackPresenter(this);
        // Runs last because loadPage needs the presenter, and the response needs refreshLayout and
        // adapter.
        loadPage(true);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtils.getViewId("delete_bt")){
            mSupportDialog.onDialogDismiss();
        }else if(v.getId() == ResourceUtils.getViewId("back_ib")){
            // Pops only this fragment, unlike the detail screens, which rebuild the list.
            pop();
        }

    }

    /**
     * Takes no arguments; the list needs only the dialog that hosts it.
     */
    public static FeedBackListFragment newInstance( ISupportDialog dialog) {
        FeedBackListFragment fragment = new FeedBackListFragment( dialog);
        return fragment;
    }
    /**
     * Sends the current pageIndex and the fixed pageSize; showLoading is true only for the first
     * load from initView.
     */
    public final void loadPage(boolean showLoading) {
        presenter.loadFeedBackList(pageIndex, pageSize, showLoading);
    }
}
