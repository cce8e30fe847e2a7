/*
 * Lists the saved login accounts in a RecyclerView, in the reverse of the order
 * UserInfoOperateUtil.getLoginEmail returns, and passes a tapped entry to an
 * OnAccountSelectListener. Each stored entry is a string; the part before its first comma is
 * displayed, while the whole string goes to the listener and to deletion. Deleting an entry
 * removes it from storage, then reloads and reverses the full list again.
 */
package com.app.login_ky.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {

    public List<String> accounts = new ArrayList<>();
    public OnAccountSelectListener listener;

    public Context context;

    public AccountListAdapter(OnAccountSelectListener onAccountSelectListener) {
        // Replaces the empty list from the field initializer with the stored list; it is reversed
        // only when it is non-null and non-empty.
        accounts = UserInfoOperateUtil.getLoginEmail();
        if (accounts != null && accounts.size() > 0) {
            Collections.reverse(accounts);
        }
        listener = onAccountSelectListener;
    }


    @Override
    public int getItemCount() {
        return accounts.size();

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String account = accounts.get(position);
        // For example, the entry "user1,abc" is shown as "user1"; an entry without a comma gets no
        // text set here.
        if (account.contains(",")) {
            viewHolder.accountText.setText(account.split(",")[0]);
        }

        viewHolder.accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the full stored string, including anything after the
                // comma.
                listener.onAccountSelect(account);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoOperateUtil.deleteLoginEmail(account);
                // The list is reloaded from storage rather than edited in place, so the rows match
                // what is stored; notifyDataSetChanged then redraws every row.
                accounts = UserInfoOperateUtil.getLoginEmail();
                Collections.reverse(accounts);
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_account_list_item"), null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public interface OnAccountSelectListener {

        void onAccountSelect(String account);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView accountText;
        public Button deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            accountText = itemView.findViewById(ResourceUtils.getViewId("ky_item_tv"));
            deleteButton = itemView.findViewById(ResourceUtils.getViewId("ky_del_btn"));
        }
    }
}
