/*
 * Lists the user's feedback tickets page by page and opens FeedBackDetailFragment for a tapped
 * ticket. initView wires the refresh layout and adapter, then loads page 1 through
 * FeedbackPresenter. Results come back in showFeedbackList, which replaces or appends depending on
 * pageNumber. Only showFeedbackList does any work among the CustomNewView callbacks.
 */
package com.app.login_ky.ui.custom_new;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.app.login_ky.ui.custom_new.presenter.FeedbackPresenter;
import com.app.login_ky.ui.custom_new.view.CustomNewView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListFragment extends SupportBaseFragment implements View.OnClickListener, CustomNewView {
    public View rootView;//容器View
    public View backButtonView;


    public RecyclerView recyclerView;
    public TextView emptyHintView;

    public RefreshLayout refreshLayout;
    public FeedBackListAdapter listAdapter;

    public FeedbackPresenter presenter;

    /**
     * The page that the next showFeedbackList result belongs to. Refresh resets it to 1 and
     * load-more increments it before each request.
     */
    public int pageNumber = 1;
    public int pageSize = 30;

    /**
     * The accumulated tickets across all pages loaded. The empty hint depends on its size.
     */
    public List items = new ArrayList();

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void showUploadResult(PicUpload picUpload) {

    }

    @Override
    public void showFindbackResult(FindbackBean findbackBean) {

    }

    @Override
    public void showFeedbackList(List items) {
        // On page 1 the list is replaced and the refresh spinner ends. On later pages the new
        // items are appended to both this list and the adapter, and the load-more footer ends.
        if (pageNumber == 1) {
            refreshLayout.finishRefresh();
            this.items = items;
            listAdapter.setItems(items);
        } else {
            refreshLayout.finishLoadMore(true);
            this.items.addAll(items);
            listAdapter.addItems(items);
        }
        // The check uses the accumulated list, not the page just received. An empty later page
        // therefore keeps the hint hidden if earlier pages had items.
        if (this.items.size() == 0) {
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            emptyHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFeedbackClosed() {

    }


    public FeedBackListFragment(ISupportDialog supportDialog) {
        super(supportDialog);

    }


    @Override
    public void fillViewHolder(ViewGroup parent) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        int layoutRes = ResourceUtils.getLayoutId("ky_float_custom_find_detail_fragment");
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, layoutRes);
        parent.addView(rootView, layoutParams);
        initView();
    }

    public void initView() {
        backButtonView = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backButtonView.setOnClickListener(this);
        backButtonView.setVisibility(View.VISIBLE);

        recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        emptyHintView = rootView.findViewById(ResourceUtils.getViewId("title_null_hint"));
        emptyHintView.setVisibility(View.GONE);
        // These are static fields on ClassicsFooter, set here before the footer below is
        // constructed. Being static, they also affect any other ClassicsFooter created later.
        ClassicsFooter.REFRESH_FOOTER_FINISH = mContext.getString(ResourceUtils.getStringId("ky_custom_refesh_finish_hint"));
        ClassicsFooter.REFRESH_FOOTER_LOADING = mContext.getString(ResourceUtils.getStringId("ky_custom_refesh_loading_hint"));
        refreshLayout = rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadPage(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber++;
                loadPage(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping a ticket pushes its detail screen onto the same support dialog. The static
        // getSupportDialog reads mSupportDialog from the anonymous listener.
        listAdapter = new FeedBackListAdapter(items, new FeedBackListAdapter.OnFeedBackSelectedListener() {
            @Override
            public void onFeedBackSelected(CheckFeedBackBean.ItemsBean feedBack) {
                start(FeedBackDetailFragment.newInstance(feedBack, getSupportDialog(FeedBackListFragment.this)));
            }
        });

        recyclerView.setAdapter(listAdapter);

        presenter = new FeedbackPresenter(this);
        // The first load shows a progress indicator, while later refreshes and load-mores do not.
        // Pull-to-refresh is then turned off, so only load-more can trigger further pages.
        loadPage(true);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // Back opens a new CustomHomeFragment rather than popping this fragment.
            start(new CustomHomeFragment(mSupportDialog));
        }
    }

    public static ISupportDialog getSupportDialog(FeedBackListFragment fragment) {
        return fragment.mSupportDialog;
    }

    private void loadPage(boolean showProgress) {
        presenter.loadFeedbackList(pageNumber, pageSize, showProgress);
    }

}
