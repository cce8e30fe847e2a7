/*
 * Shows FAQ titles as a numbered list and reports the tapped Faq to an OnFaqSelectedListener. The
 * list given to the constructor is used directly, and setItems refills that same list in place
 * before redrawing every row.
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
import com.app.login_ky.bean.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqListAdapter extends RecyclerView.Adapter<FaqListAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list when the constructor gets one. The empty default stays when it
     * gets null.
     */
    public List<Faq> items = new ArrayList<>();
    public Context context;
    public OnFaqSelectedListener listener;


    public FaqListAdapter(List<Faq> items,OnFaqSelectedListener listener) {
        if(items!=null){
            this.items=items;
        }
        this.listener=listener;
    }

    /**
     * A null argument leaves the list empty.
     */
    public void setItems(List<Faq> items){
        // Copied first, as the argument may be this same list, which clear() would empty.
        List<Faq> newItems = items == null ? null : new ArrayList<>(items);
        this.items.clear();
        if(newItems!=null){
            this.items.addAll(newItems);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Faq data = items.get(position);
        // Numbering starts at 1: position 0 shows as "1.Title" and position 4 as "5.Title".
        holder.titleText.setText((position+1)+"."+data.getTitle());
        // The click listener captures this row's item. A rebind of the holder replaces the
        // listener, so a recycled row reports its current item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onFaqSelected(data);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflating with a null parent means the root layout_* attributes in the item XML are not
        // applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_faq_list_item"), null);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(ResourceUtils.getViewId("feed_back_item_rl"));
            titleText = (TextView) itemView.findViewById(ResourceUtils.getViewId("faqtitle_tv"));
        }
    }

    public interface OnFaqSelectedListener{
        void onFaqSelected(Faq faq);
    }



}
