/*
 * Lists country entries for the phone-zone picker in a RecyclerView and reports the tapped entry's
 * dialing code to a listener. Each entry string is split on a comma into a display name and a
 * code. The name and code are shown together, and only the code is passed on.
 */
package com.app.login_ky.ui.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    /**
     * Starts empty, so a null list passed to the constructor gives zero items instead of failing
     * in getItemCount.
     */
    public List<String> countries = new ArrayList<>();
    public OnCountrySelectedListener listener;

    public CountryListAdapter(List<String> countries, OnCountrySelectedListener listener) {
        if (countries != null) {
            this.countries = countries;
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // Each entry must hold at least one comma, with the name before it and the code after it;
        // for example, "Name,86" shows as "Name  +86".
        String[] countryCodes = countries.get(position).split(",");
        String label = countryCodes[0] + "  +" + countryCodes[1];
        holder.countryText.setText(label);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the bare code without "+", and the listener decides how to format it.
                    listener.onCountrySelected(countryCodes[1]);
                }
            }

        });
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_question_type_item"), null);
        CountryViewHolder holder = new CountryViewHolder(view);
        return holder;
    }

    /**
     * Looks up the label and the clickable row once per inflated item view, and rebinding reuses
     * them.
     */
    public class CountryViewHolder extends  RecyclerView.ViewHolder {

        public TextView countryText;
        public LinearLayout itemLayout;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryText = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }

    }

    /**
     * Called with the bare dialing code of the tapped entry.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(String countryCode);
    }

}
