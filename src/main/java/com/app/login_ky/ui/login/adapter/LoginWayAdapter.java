/*
 * Renders one button per configured login method and passes the tapped method's type string to an
 * OnLoginWaySelectListener. onBindViewHolder styles each button in two passes. The first picks a
 * background, and for some types a label and text style, from one of two sets: the "rx" set when
 * the meta parameter loginType is "rx" and sourceType is 1001, and the default set otherwise. The
 * second pass, for the country meta value "th", replaces only the background of five types. Types
 * are matched by exact string comparison; a type that no branch matches gets no styling from this
 * method.
 */
package com.app.login_ky.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginWayAdapter extends RecyclerView.Adapter<LoginWayAdapter.ViewHolder> {


    /**
     * Chooses, together with the loginType parameter, which style set is used, and in the default
     * set chooses the label of the account button.
     */
    public int sourceType;
    public OnLoginWaySelectListener listener;
    /**
     * The constructor stores the caller's list reference, so changes the caller makes to that list
     * appear after a notify call.
     */
    public List<SDKConfigBean.SupportLoginBean> items = new ArrayList<>();

    public Context context;
    public SupportLayoutHolder layoutHolder;

    /**
     * All four values are stored as given; items is read on every count and bind.
     */
    public LoginWayAdapter(int sourceType, SupportLayoutHolder layoutHolder, List<SDKConfigBean.SupportLoginBean> items, OnLoginWaySelectListener listener) {
        this.items = items;
        this.listener = listener;
        this.layoutHolder = layoutHolder;
        this.sourceType = sourceType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_login_way_item"), null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SDKConfigBean.SupportLoginBean item = items.get(position);
        // Worked out again on every bind. For example, loginType "rx" with a sourceType other than
        // 1001 falls through to the default set.
        boolean isRx = MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "loginType").equals("rx") && sourceType == 1001;

        if (isRx) {
            // In the rx set the account button always uses the ky_login_account_title_2 label,
            // because this branch already requires sourceType 1001.
            if (TextUtils.equals(item.getType(), "account")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_email_login_selector"));
                holder.iconView.setText(ResourceUtils.getStringId("ky_login_account_title_2"));
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_rx_btn_style"));

            } else if (TextUtils.equals(item.getType(), "mobile")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_guest_login_selector"));


            } else if (TextUtils.equals(item.getType(), "guest")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_guest_login_selector"));
                holder.iconView.setText(ResourceUtils.getStringId("ky_login_guest_title"));
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_rx_btn_style"));

            } else if (TextUtils.equals(item.getType(), "naver")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_naver_login_selector"));

            } else if (TextUtils.equals(item.getType(), "line")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_line_login_selector"));

            } else if (TextUtils.equals(item.getType(), "twitter")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_twitter_login_selector"));

            } else if (TextUtils.equals(item.getType(), "facebook")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_facebook_login_selector"));

            } else if (TextUtils.equals(item.getType(), "google")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_google_login_selector"));

            } else if (TextUtils.equals(item.getType(), "huawei")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_rx_huawei_login_selector"));

            } else if (TextUtils.equals(item.getType(), "logout")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_change_login_selector"));
                holder.iconView.setText(ResourceUtils.getStringId("change_account_content"));
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_quit_style"));

            } else if (TextUtils.equals(item.getType(), "preamble_code")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_preamble_code_login_selector"));
                holder.iconView.setText(ResourceUtils.getStringId("ky_login_preamble_code"));
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_style"));
            }
        } else {
            // In the default set the account label depends on sourceType: 1001 gives
            // ky_login_account_title_2; any other value gives ky_account_binding.
            if (TextUtils.equals(item.getType(), "account")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_email_login_selector"));
                if (sourceType == 1001) {
                    holder.iconView.setText(ResourceUtils.getStringId("ky_login_account_title_2"));
                } else {
                    holder.iconView.setText(ResourceUtils.getStringId("ky_account_binding"));
                }
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_account_style"));
            } else if (TextUtils.equals(item.getType(), "mobile")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_gc_login_selector"));
            } else if (TextUtils.equals(item.getType(), "guest")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector"));
                holder.iconView.setText(ResourceUtils.getStringId("ky_login_guest_title"));
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_newstyle"));
            } else if (TextUtils.equals(item.getType(), "naver")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_naver_login_selector"));
            } else if (TextUtils.equals(item.getType(), "line")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_line_login_selector"));
            } else if (TextUtils.equals(item.getType(), "twitter")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_twitter_login_selector"));
            } else if (TextUtils.equals(item.getType(), "facebook")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_facebook_login_selector"));
            } else if (TextUtils.equals(item.getType(), "google")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_google_login_selector"));
            } else if (TextUtils.equals(item.getType(), "huawei")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_huawei_login_selector"));
            } else if (TextUtils.equals(item.getType(), "logout")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_change_login_selector"));
                holder.iconView.setText(ResourceUtils.getStringId("change_account_content"));
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_quit_style"));
            } else if (TextUtils.equals(item.getType(), "preamble_code")) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_preamble_code_login_selector"));
                holder.iconView.setText(ResourceUtils.getStringId("ky_login_preamble_code"));
                holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_style"));
            }
        }


        // Runs after the style sets, so its background replaces the one set above, while any label
        // and text style from above stay. For example, a default-set account button under "th"
        // gets the ky_email_login_selector_th background but keeps its label and
        // tab_account_style. Any country value other than "th" leaves the first pass as it is.
        switch (MetaUtils.getMetaValue(holder.itemView.getContext(), "conutry")) {
            case "th":
                if (TextUtils.equals(item.getType(), "account")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_email_login_selector_th"));
                }

                else if (TextUtils.equals(item.getType(), "huawei")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_huawei_login_selector_th"));
                } else if (TextUtils.equals(item.getType(), "facebook")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_facebook_login_selector_th"));
                } else if (TextUtils.equals(item.getType(), "guest")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector_th"));
                } else if (TextUtils.equals(item.getType(), "mobile")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_gc_login_selector_th"));
                }
                break;
        }


        // A tap reaches the listener only when NoDoubleClickUtils.isDoubleClick returns false and
        // a listener is set. The item is captured at bind time, so a recycled view reports the
        // type of the row it was last bound to.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {

                    if (listener != null) {
                        listener.onSelect(item.getType());
                    }
                }
            }
        });
    }

    /**
     * Receives the raw type string from the config, such as "guest" or "preamble_code".
     */
    public interface OnLoginWaySelectListener {

        void onSelect(String type);

    }


    /**
     * A single TextView serves as the whole button: the icon is its background and the optional
     * label is its text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
        }
    }
}
