/*
 * Lists the user's submitted feedback. Each row shows a status label and style chosen from the
 * status string, the content numbered from 1 and the creation time. Tapping a row reports its item
 * to an OnFeedBackSelectedListener. setItems replaces the rows and redraws, while addItems appends
 * to the same list without redrawing.
 */
package com.app.login_ky.ui.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.ViewHolder> {


    /**
     * This is the caller's own list whenever the constructor gets a non-null one, so changes made
     * by setItems and addItems show through it as well.
     */
    public List<CheckFeedBackBean.ItemsBean> items = new ArrayList<>();
    public Context context;
    public OnFeedBackSelectedListener listener;


    public FeedBackListAdapter(List<CheckFeedBackBean.ItemsBean> items,OnFeedBackSelectedListener listener) {
        if(items!=null){
            this.items=items;
        }
        this.listener=listener;
    }

    /**
     * Appended rows appear only after a later notify call, because this method sends none.
     */
    public void addItems(List<CheckFeedBackBean.ItemsBean> items){
        this.items.addAll(items);
    }

    /**
     * Clears and refills the adapter's list in place, so a list shared through the constructor is
     * emptied and refilled too.
     */
    public void setItems(List<CheckFeedBackBean.ItemsBean> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CheckFeedBackBean.ItemsBean data = items.get(position);
        // Status "0" gives the status_1 text in guest style, and "1" gives status_2 in select
        // style. Any other value, for example "2", gives status_3 in guest style. getStatus() must
        // not be null.
        if(data.getStatus().equals("0")){
            holder.typeText.setText(ResourceUtils.getStringId("ky_custom_status_1"));
            // This uses the context saved in onCreateViewHolder, which always runs before any
            // bind.
            holder.typeText.setTextAppearance(context,ResourceUtils.getStyleId("tab_guest_style"));
        }else if(data.getStatus().equals("1")){
            holder.typeText.setText(ResourceUtils.getStringId("ky_custom_status_2"));
            holder.typeText.setTextAppearance(context,ResourceUtils.getStyleId("tab_select_style"));
        }else{
            holder.typeText.setText(ResourceUtils.getStringId("ky_custom_status_3"));
            holder.typeText.setTextAppearance(context,ResourceUtils.getStyleId("tab_guest_style"));
        }

        // Position 0 shows as "1.<content>".
        holder.titleText.setText((position+1)+"."+data.getContent());
        holder.timeText.setText(data.getCreated_at());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onFeedBackSelected(data);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here for the setTextAppearance calls in onBindViewHolder.
        context=parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_feed_list_item"), null);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public TextView timeText;
        public TextView typeText;
        public RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(ResourceUtils.getViewId("feed_back_title_tv"));
            timeText = (TextView) itemView.findViewById(ResourceUtils.getViewId("feed_time"));
            typeText = (TextView) itemView.findViewById(ResourceUtils.getViewId("feed_type"));
            itemLayout = (RelativeLayout) itemView.findViewById(ResourceUtils.getViewId("feed_back_item_rl"));
        }
    }

    public interface OnFeedBackSelectedListener{

        void onFeedBackSelected(CheckFeedBackBean.ItemsBean data);
    }



}
