/*
 * Displays one FAQ entry's title and content, which newInstance passes in through the fragment
 * arguments, and goes back a page on back. fillViewHolder inflates the layout before initView
 * reads the arguments and fills the two text views.
 */
package com.app.login_ky.ui.custom_new;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class FaqDetailFragment extends SupportBaseFragment implements View.OnClickListener {

    public View rootView;
    /**
     * These start empty, so the text views get empty text when no arguments were set.
     */
    public String title="";
    public String content="";


    public FaqDetailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static FaqDetailFragment newInstance(ISupportDialog supportDialog,String title,String content) {
        FaqDetailFragment fragment=new FaqDetailFragment(supportDialog);
        // Title and content travel in a Bundle under the keys "title" and "content", which
        // initView reads back.
        Bundle args=new Bundle();
        args.putString("title",title);
        args.putString("content",content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_faq_detail_fragment"));
        container.addView(rootView, params);
        initView();
    }

    public void initView() {
        // With no arguments, or a missing or null value, getString falls back to the empty string,
        // so the text views show nothing and nothing fails.
        if(getArguments()!=null){
            title=getArguments().getString("title","");
            content=getArguments().getString("content","");
        }
        View backView = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backView.setOnClickListener(this);
        TextView textTitle=(TextView)rootView.findViewById(ResourceUtils.getViewId("faq_detail_text_title"));
        TextView textCon=(TextView)rootView.findViewById(ResourceUtils.getViewId("faq_detail_text_con"));
        textTitle.setText(title);
        textCon.setText(content);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ResourceUtils.getViewId("ky_button_back")){
            // This pops only this page, returning to the page beneath it on the dialog's stack.
            pop();
        }
    }
}
