/*
 * Hosts password recovery as a tabbed page. There is always an email tab, and a phone tab only
 * when the isPhoneBind argument is true. initView builds one child fragment per tab, keeping
 * fragments and titles in matching order so that tab index i selects fragments.get(i). It shows
 * the first child, then replaces each tab's click handling with a listener that records
 * selectedTab, restyles both titles and shows the matching child. The tab views are reached
 * through reflection on the Tab's "view" field, and the back button pops the whole page.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FindPwdFragment extends SupportBaseFragment implements View.OnClickListener {
    public View rootView;
    /**
     * Index-aligned with titles and with the tabs in tabLayout: index 0 is the email page, and
     * index 1 is the phone page when it exists.
     */
    public List<SupportBaseFragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public TabLayout tabLayout;

    /**
     * 0 for the email tab and 1 for the phone tab. updateTabStyles reads it to decide which title
     * is highlighted.
     */
    public int selectedTab = 0;

    public FindPwdFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    /**
     * isPhoneBind decides whether the phone tab is built; the other values are handed on to the
     * child pages.
     */
    public static FindPwdFragment newInstance(ISupportDialog iSupportDialog, boolean isPhoneBind, String token, String email, String phone, String offset) {
        FindPwdFragment fragment = new FindPwdFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPhoneBind", isPhoneBind);
        bundle.putString("auth_token", token);
        bundle.putString("email", email);
        bundle.putString("phone", phone);
        bundle.putString("offset",offset);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateTabStyles() {
        // With a single tab there is nothing to toggle, so styling is skipped. Each tab's custom
        // view comes from addCustomTab, which is why getCustomView is expected to return a view
        // here.
        if (tabLayout.getTabCount() == 2) {
            TextView emailTitle = tabLayout.getTabAt(0).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
            TextView phoneTitle = tabLayout.getTabAt(1).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
            // The selected title gets the select style and the other title the normal style; for
            // example, selectedTab 1 highlights the phone title.
            if (selectedTab == 0) {
                emailTitle.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
                phoneTitle.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            } else {
                phoneTitle.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
                emailTitle.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            }
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd"));
        viewGroup.addView(rootView, params);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }

    public void initView() {
        boolean isPhoneBind = false;
        Bundle bundle = getArguments();
        String authToken = "", email = "", phone = "",offset="";
        if (bundle != null) {
            isPhoneBind = getArguments().getBoolean("isPhoneBind", false);
            authToken = getArguments().getString("auth_token", "");
            email = getArguments().getString("email", "");
            phone = getArguments().getString("phone","");
            offset = getArguments().getString("offset","");
        }
        // Reset to 0 to match show(fragments.get(0)) further down.
        this.selectedTab = 0;

        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);

        tabLayout = rootView.findViewById(ResourceUtils.getViewId("ky_find_pwd_tab_layout"));

        // The container is registered before the first show call below.
        setContainerView((LinearLayout) rootView.findViewById(ResourceUtils.getViewId("ky_find_pwd_view_pager")));

        // The email page is always built, with true passed for isFindPwd.
        FindEmailPwdFragment emailFragment = FindEmailPwdFragment.newInstance(mSupportDialog, authToken, email,offset,true);
        fragments.add(emailFragment);
        titles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Tabs are added in the same order as fragments, so tab positions and list indices match.
        addCustomTab(tabLayout,titles.get(0));
        if (isPhoneBind) {
            // The phone is passed before the email, which is the order of
            // FindPwdPhoneFragment.newInstance's parameters.
            FindPwdPhoneFragment phonePwdFragment = FindPwdPhoneFragment.newInstance(mSupportDialog, authToken, phone, email,offset,true);
            fragments.add(phonePwdFragment);
            titles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            addCustomTab(tabLayout,titles.get(1));
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // With one tab the header row is hidden, and the email page is shown on its own.
            tabLayout.setVisibility(View.GONE);

        }
        show(fragments.get(0));
        // The tab's own view is reached by reflection to handle clicks on each tab
        Field field = null;
        // Runs once per tab. A null tab or a null tab view returns from initView entirely, which
        // also skips the final updateTabStyles call. A reflection failure is only printed, and the
        // loop moves on to the next tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            Class<?> tabClass = tab.getClass();
            try {
                // getDeclaredField searches only the Tab's own class, and setAccessible allows the
                // field to be read whatever its visibility.
                field = tabClass.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                // The tag carries the tab index, so the listener can tell which page to show.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any non-zero index maps to selectedTab 1, which covers every case
                        // because at most two tabs are built.
                        int i = (int) v.getTag();
                        if (i == 0) {
                            selectedTab = 0;
                        } else {
                            selectedTab = 1;
                        }
                        updateTabStyles();

                        show(fragments.get(i));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Applies the starting style with the email title selected. With one tab this call changes
        // nothing.
        updateTabStyles();
    }

    /**
     * Inflates layout_tab with no parent, puts the title into its text view and appends the new
     * tab at the end of tabLayout.
     */
    public final void addCustomTab(TabLayout tabLayout, String title) {
        TabLayout.Tab tab = tabLayout.newTab();
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView tvTitle = v.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        tvTitle.setText(title);

        tab.setCustomView(v);
        tabLayout.addTab(tab);
    }
}
