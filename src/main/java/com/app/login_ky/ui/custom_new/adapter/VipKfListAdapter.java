package com.app.login_ky.ui.custom_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.custom_new.VipServiceFragment;
import com.app.login_ky.ui.dialog.VipDialog;
import com.app.login_ky.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the enabled contact links from the VIP config. Tapping a row passes its platform id to the
 * listener.
 */
public class VipKfListAdapter extends RecyclerView.Adapter<VipKfListAdapter.ViewHolder> {
    public VipServiceFragment.OnKfCopyListener listener;
    public List<SDKConfigBean.Link> connections = new ArrayList<>();
    public Context context;

    /**
     * A null config leaves the list empty. It is not reloaded later.
     */
    public VipKfListAdapter(SDKConfigBean.VipConfig configBean, VipServiceFragment.OnKfCopyListener listener) {
        if (configBean != null) {
            this.loadConnections(configBean);
        }
        this.listener = listener;
    }

    // Keeps only the connections whose status is enabled
    public final void loadConnections(SDKConfigBean.VipConfig configBean) {
        // Results are appended to the existing list, so calling this twice with the same config
        // lists each link twice.
        List<SDKConfigBean.Link> connections = configBean.getConnections();
        for (SDKConfigBean.Link link : connections) {
            if (link.getStatus() == 1) {
                this.connections.add(link);
            }
        }
    }


    @Override
    public int getItemCount() {
        if(this.connections!=null)
            return  this.connections.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SDKConfigBean.Link link = connections.get(position);
        UploadUtil uploadUtil = new UploadUtil();
        uploadUtil.getImageViewVip(holder.iconView,link.getPlatform_icon() , false);
        holder.titleView.setText(link.getPlatform() + ":" + link.getPlatform_id());
        // For "link", the URL opens through ACTION_VIEW. For "qr_code", the URL goes to VipDialog.
        // Any other type hides the button. Rows are recycled, so every branch must set visibility
        // itself, or a button hidden on one row would stay hidden on a reused row.
        if (link.getPlatform_link_type().equals("link")) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(ResourceUtils.getStringId("ky_vip_lj"));
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(link.getPlatform_link_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // context is set in onCreateViewHolder, which always runs before any bind, so
                    // it is never null by the time a click happens.
                    context.startActivity(intent);
                }
            });
        }else if(link.getPlatform_link_type().equals("qr_code")){
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(ResourceUtils.getStringId("ky_vip_qr"));
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipDialog vipDialog=new VipDialog(context,link.getPlatform_link_url());
                    vipDialog.show();
                }
            });

        }else{
            holder.actionButton.setVisibility(View.GONE);
        }
        // The whole row reports the platform id to the listener, whatever the link type. A null
        // listener would fail here on click.
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onKfCopy(link.getPlatform_id());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the click handlers, which need it to start an activity or show a dialog.
        context=parent.getContext();
        View item = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_vip_item"), parent, false);
        ViewHolder viewHolder = new ViewHolder(item, viewType);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public LinearLayout containerView;
        public Button actionButton;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(ResourceUtils.getViewId("img_kf_t"));
            titleView = (TextView) itemView.findViewById(ResourceUtils.getViewId("tv_kf_t"));
            containerView = (LinearLayout) itemView.findViewById(ResourceUtils.getViewId("ll_kf_item"));
            actionButton = (Button) itemView.findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        }
    }
}
