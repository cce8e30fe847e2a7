/*
 * Lists FAQ entries in a RecyclerView inside the support dialog and opens FaqDetailFragment for
 * the entry tapped. initView builds the adapter with no items, creates the FaqPresenter and asks
 * it for the list at once. The presenter answers through showCustomList, which fills the adapter.
 * Pull-to-refresh is disabled, so that first load is the only fetch started here.
 */
package com.app.login_ky.ui.custom_new;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;
import com.app.login_ky.ui.custom_new.presenter.FaqPresenter;
import com.app.login_ky.ui.custom_new.view.CustomListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class FaqFragment extends SupportBaseFragment implements View.OnClickListener, CustomListView {

    public View rootView;
    public View backButton;
    public RecyclerView faqRecyclerView;
    public FaqListAdapter faqAdapter;
    public int pageIndex=1;
    public int pageSize=1000000;
    public FaqPresenter faqPresenter;
    public RefreshLayout refreshLayout;


    public FaqFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_faq_fragment"));
        container.addView(rootView, params);
        initView();
    }

    public void initView() {
        backButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        faqRecyclerView = (RecyclerView) rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        refreshLayout = (RefreshLayout) rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no items. Its click listener passes the tapped entry's title and
        // content to the detail page.
        faqAdapter = new FaqListAdapter(null, new FaqListAdapter.OnFaqSelectedListener() {
            @Override
            public void onFaqSelected(Faq faq) {
                start(FaqDetailFragment.newInstance(mSupportDialog, faq.getTitle(), faq.getContent()));
            }
        });
        faqRecyclerView.setAdapter(faqAdapter);
        // The presenter must exist before loadFaqs runs, because loadFaqs calls it directly.
        faqPresenter=new FaqPresenter(this);
        loadFaqs(true);
        // Refresh is switched off, so the user cannot start another fetch from the refresh layout.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // Back pops only this page, returning to the one beneath it on the dialog's stack.
            pop();
        }
    }

    public static FaqFragment newInstance(ISupportDialog supportDialog) {
        FaqFragment fragment = new FaqFragment(supportDialog);
        return fragment;
    }

    private void loadFaqs(boolean isShowLoading){
        faqPresenter.loadFaqList(isShowLoading);
    }

    @Override
    public void showCustomList(List faqs) {
        // finishRefresh ends any refresh indicator before the new list replaces the adapter's
        // items.
        refreshLayout.finishRefresh();
        faqAdapter.setItems(faqs);
    }
}
