/*
 * Builds a tabbed password-change screen inside a dialog. fillViewHolder inflates the layout into
 * the container at the dialog's width and long height, then calls initView, which needs
 * contentView to be set first. initView reads the arguments and fills two parallel lists, one of
 * holders and one of tab titles. There are always two tabs, plus a third when isBindPhone is true.
 * Each tab view is found by reflection and tagged with its index, so a click shows the holder at
 * that same index.
 */
package com.app.login_ky.ui.user.presentation.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.ISupportHolder;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.user.presentation.find.FindEmailPwdFragment;
import com.app.login_ky.ui.user.presentation.find.FindPwdPhoneFragment;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码
 */
public class UpdatePwdFragment extends SupportBaseFragment implements View.OnClickListener {
    public TabLayout tabLayout;
    public View contentView;
    /**
     * Parallel lists: entry i of fragments is the holder for tab i and entry i of tabTitles is its
     * title.
     */
    public List<ISupportHolder> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    public UpdatePwdFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * The keys written here are the ones initView reads back; a null phone, email or token is
     * later read as an empty string.
     */
    public static UpdatePwdFragment newInstance(ISupportDialog supportDialog, boolean isBindPhone, String auth_token, String phone, String email) {
        UpdatePwdFragment fragment = new UpdatePwdFragment(supportDialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBindPhone", isBindPhone);
        bundle.putString("auth_token", auth_token);
        bundle.putString("phone", phone);
        bundle.putString("email", email);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Both sizes are looked up by resource name through ResourceUtils and converted to pixels.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int heightLong = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, heightLong);

        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd"));
        container.addView(contentView, params);
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // These defaults apply when no arguments bundle was set.
        boolean isBindPhone = false;
        String authToken = "";
        String phone = "";
        String email = "";
        Bundle args = getArguments();
        if (args != null) {
            isBindPhone = getArguments().getBoolean("isBindPhone", false);
            authToken = getArguments().getString("auth_token", "");
            phone = getArguments().getString("phone", "");
            email = getArguments().getString("email", "");
        }

        contentView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        TextView titleView = contentView.findViewById(ResourceUtils.getViewId("ky_text_title"));
        titleView.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")));
        tabLayout = contentView.findViewById(ResourceUtils.getViewId("ky_find_pwd_tab_layout"));
        LinearLayout containerView = contentView.findViewById(ResourceUtils.getViewId("ky_find_pwd_view_pager"));
        // The LinearLayout that takes the ky_find_pwd_view_pager id is handed to the base class as
        // the container for the holders.
        setContainerView(containerView);
        fragments.add(UpdatePwdInputFragment.newInstance(mSupportDialog));
        fragments.add(FindEmailPwdFragment.newInstance(mSupportDialog, authToken, email, "", false));
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_update_pwd_tab_pwd")));
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tabs are added in the same order as the lists are filled, so tab index i always matches
        // fragments.get(i) and tabTitles.get(i).
        addTab(tabTitles.get(0));
        addTab(tabTitles.get(1));
        // The phone tab is appended last, at index 2, only when the account has a bound phone.
        if (isBindPhone) {
            fragments.add(FindPwdPhoneFragment.newInstance(mSupportDialog, authToken, phone, email, "", false));
            tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            addTab(tabTitles.get(2));
        }
        // The first holder, the current-password step, is shown before any tab is clicked.
        show(fragments.get(0));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A null tab ends initView, so tabs after it get no click handler.
            if (tab == null) {
                return;
            }
            Class<?> tabClass = tab.getClass();
            try {
                // 通过反射取得Tab的视图以设置点击事件
                Field field = tabClass.getDeclaredField("view");
                field.setAccessible(true);
                final View tabView = (View) field.get(tab);
                if (tabView == null) {
                    return;
                }
                // The tag carries the tab's index into the listener. For example, with a bound
                // phone, the third tab is tagged 2, and clicking it shows fragments.get(2), the
                // phone holder.
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) tabView.getTag();
                        show(fragments.get(pos));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加TabLayout的Tab
     *
     * @param title Tab title
     */
    public final void addTab(String title) {
        // Each tab uses a custom view inflated from layout_tab with its title set, and is appended
        // after the existing tabs.
        TabLayout.Tab tab = tabLayout.newTab();
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView content = view.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        content.setText(title);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

}
