/*
 * Shows the loaded question types as tappable rows, which the feedback form's popup uses. A tap
 * passes the row's QuestionType to an OnQuestionTypeSelectedListener. The adapter keeps no
 * selection state, so the listener must record and show the choice.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class FeedTypeListAdapter extends RecyclerView.Adapter<FeedTypeListAdapter.ViewHolder> {

    /**
     * The constructor falls back to this empty list when it gets null, and the popup then shows no
     * rows.
     */
    public List<QuestionType> items = new ArrayList<>();
    public OnQuestionTypeSelectedListener listener;


    public FeedTypeListAdapter(List<QuestionType> items,OnQuestionTypeSelectedListener listener) {
        if(items!=null){
            this.items=items;
        }
        this.listener=listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The item captured here is the one reported on tap. Rebinding a recycled holder replaces
        // both the text and the listener.
        final QuestionType data = items.get(position);
        holder.nameText.setText(data.getName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null listener, taps are ignored.
                if(listener!=null){
                    listener.onQuestionTypeSelected(data);
                }
            }
        });

    }

    @Override
    public FeedTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout_* attributes of the item XML.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_question_type_item"), null);
        FeedTypeListAdapter.ViewHolder holder = new FeedTypeListAdapter.ViewHolder(itemView);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView nameText;
        public LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // nameText and itemLayout come from question_type_tv and question_type_ll in the item
            // layout.
            nameText = (TextView) itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            itemLayout = (LinearLayout) itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }

    public interface OnQuestionTypeSelectedListener{
        void onQuestionTypeSelected(QuestionType questionType);
    }


}
