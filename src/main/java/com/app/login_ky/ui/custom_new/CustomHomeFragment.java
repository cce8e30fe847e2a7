/*
 * Shows the customer-service home page inside a support dialog and routes its buttons. Three of
 * them open further pages on the dialog's fragment stack, and the back button closes the whole
 * dialog. fillViewHolder inflates and attaches the layout before calling initView, since initView
 * needs rootView already set.
 */
package com.app.login_ky.ui.custom_new;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class CustomHomeFragment extends SupportBaseFragment implements View.OnClickListener {

    public View rootView;

    public CustomHomeFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static CustomHomeFragment newInstance(ISupportDialog supportDialog) {
        CustomHomeFragment fragment = new CustomHomeFragment(supportDialog);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Width and height are dimension resources looked up by name, the same ones the FAQ pages
        // use, so these pages share one dialog size.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_home_fragment"));
        container.addView(rootView, params);
        initView();
    }

    public void initView() {

        View backView = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backView.setOnClickListener(this);

        Button findCustomView=(Button) rootView.findViewById(ResourceUtils.getViewId("ky_button_find_custom"));
        findCustomView.setOnClickListener(this);

        Button feedBackListView=(Button) rootView.findViewById(ResourceUtils.getViewId("ky_button_question_record"));
        feedBackListView.setOnClickListener(this);

        Button faqView=(Button) rootView.findViewById(ResourceUtils.getViewId("ky_button_faq"));
        faqView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // View ids are resolved by name at runtime and are not compile-time constants, so an if
        // chain is used instead of a switch.
        if (view.getId() == ResourceUtils.getViewId("ky_button_find_custom")) {
            start(new GmCustomFragment(mSupportDialog));
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_question_record")) {
            start(new FeedBackListFragment(mSupportDialog));
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_faq")) {
            start(FaqFragment.newInstance(mSupportDialog));
        }else if(view.getId()==ResourceUtils.getViewId("ky_button_back")){
            // Unlike the other pages, back here dismisses the dialog instead of popping a
            // fragment.
            mSupportDialog.onDialogDismiss();
        }
    }
}
