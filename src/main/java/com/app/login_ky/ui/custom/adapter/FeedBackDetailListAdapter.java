/*
 * Shows a feedback thread as a RecyclerView in which each ReplyBean's type string picks the row.
 * Type "3" becomes a footer row with a button. Type "2" is a message written by the user, and any
 * other type is a support reply, each with its own label and text color. Footer button taps go to
 * the OnFooterClickListener given through setListener.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailListAdapter extends RecyclerView.Adapter<FeedBackDetailListAdapter.ViewHolder> {


    /**
     * Shared with the caller when the constructor gets a non-null list.
     */
    public List<ReplyBean> items = new ArrayList<>();
    /**
     * These view-type codes are instance fields, and the inner ViewHolder reads them to choose
     * which views to look up.
     */
    public final int TYPE_CONTENT = 0;
    public final int TYPE_FOOTER = 1;

    public OnFooterClickListener listener;

    public FeedBackDetailListAdapter(List<ReplyBean> items) {

        if(items!=null){
            this.items=items;
        }

    }



    /**
     * The listener is read only at click time, so setting it after footers are bound still works.
     */
    public void setListener(OnFooterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // getType() must not be null, because equals is called on it for every row.
        ReplyBean replyBean = items.get(position);

        if(replyBean.getType().equals("3")){//显示footer
            return TYPE_FOOTER;
        }else{
            return TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Recomputes the type so the bind uses only the views that this holder's constructor
        // looked up.
        if (getItemViewType(position) == TYPE_CONTENT){
            //在这里进行Content绑定
            final ReplyBean data = items.get(position);

            holder.contentText.setText(data.getContent());

            // Type "2" gets the user's label and tab color. Every other content type gets the
            // support label and green color.
            if(data.getType().equals("2")){//表示为用户的问题
                holder.labelText.setText(ResourceUtils.getStringId("ky_feed_back_my_answer"));
                holder.contentText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ResourceUtils.getColorId("ky_color_tab_TextColor")));

            }else{
                holder.labelText.setText(ResourceUtils.getStringId("ky_feed_back_server"));
                holder.contentText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ResourceUtils.getColorId("ky_color_1EC800")));

            }

        }else{
            //在这里进行Footer绑定
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, footer taps do nothing.
                    if(listener!=null){
                        listener.onFooterClick();
                    }
                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        //在这里根据不同的类型，返回不同的内容

        if (viewType == TYPE_FOOTER) {

            // Unlike the other adapters, these rows are inflated against the parent with
            // attachToRoot false, so the item XML's layout params are kept.
            view =  layoutInflater.inflate(ResourceUtils.getLayoutId("feedback_reply_foot_layout"), parent, false);
            return new ViewHolder(view,viewType);

        } else {

            view = layoutInflater.inflate(ResourceUtils.getLayoutId("feedback_detail_item_layout"), parent, false);
            return new ViewHolder(view,viewType);

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView labelText;
        public TextView contentText;
        public Button confirmButton;

        /**
         * Only the fields for the given type are bound, and the rest stay null. A footer holder
         * has no labelText or contentText, and a content holder has no confirmButton.
         */
        public ViewHolder(View itemView,int viewType) {
            super(itemView);



            if(viewType == TYPE_CONTENT){//ContentView

                labelText = (TextView) itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_lable"));
                contentText = (TextView) itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_content"));



            }else if(viewType == TYPE_FOOTER){//FootView

                confirmButton = (Button) itemView.findViewById(ResourceUtils.getViewId("feedback_reply_foot_btn_contion"));

            }

        }
    }

    public interface OnFooterClickListener{

        void onFooterClick();

    }

}
