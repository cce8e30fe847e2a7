package com.app.login_ky.ui.custom_new.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.FindbackBean;

import java.text.SimpleDateFormat;

public class FindBackDetailListAdapter extends RecyclerView.Adapter<FindBackDetailListAdapter.ViewHolder> {

    public FindbackBean findbackBean;

    /**
     * A null bean is ignored and any earlier bean is kept.
     */
    public FindBackDetailListAdapter(FindbackBean findbackBean) {
        if (findbackBean != null) {
            this.findbackBean = findbackBean;
        }
    }

    /**
     * A null argument keeps the current bean but still triggers a full refresh.
     */
    public void setFindbackBean(FindbackBean findbackBean) {
        if (findbackBean != null) {
            this.findbackBean = findbackBean;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Without a bean the list is empty. Once a bean is set, getReplies() must not return null.
        if(findbackBean!=null){
            return this.findbackBean.getReplies().size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int listPosition) {
        FindbackBean.Replies replyMes = findbackBean.getReplies().get(listPosition);
        // Only type "1" gets the ky_float_my_q_a title. Every other type gets ky_float_my_q_d2.
        // getType() must not be null.
        if (replyMes.getType().equals("1")) {
            viewHolder.titleView.setText(ResourceUtils.getStringId("ky_float_my_q_a"));
        }else{
            viewHolder.titleView.setText(ResourceUtils.getStringId("ky_float_my_q_d2"));
        }

        // created_at is in seconds, so it is scaled to milliseconds: "1700000000" becomes
        // 1700000000000. The result is formatted in the device's default time zone.
        long stamp = Long.parseLong(replyMes.getCreated_at()) * 1000;
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format = simpleDateFormatter.format(stamp);

        viewHolder.timeView.setText(format);
        viewHolder.contentView.setText(replyMes.getContent());

    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("findback_detail_item_layout"), parent, false);
        ViewHolder viewHolder = new ViewHolder(item, viewType);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, contentView;

        public ViewHolder(View itemView, int viewType) {

            super(itemView);
            this.titleView = (TextView) itemView.findViewById(ResourceUtils.getViewId("ky_text_title"));
            this.timeView = (TextView) itemView.findViewById(ResourceUtils.getViewId("ky_text_time"));
            this.contentView = (TextView) itemView.findViewById(ResourceUtils.getViewId("ky_text_content"));

        }
    }
}
