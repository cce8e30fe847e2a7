/*
 * Lets the user name a lost account by email, or by phone number and zone code. It asks the
 * matching presenter which account that is, then starts the next page with the server's answer.
 * selectedTab decides both which input panel is visible and which presenter the next button calls.
 * Tabs are custom views whose title style is swapped on each selection. The phone tab exists only
 * when the IS_PHONE meta parameter is not "0". The country popup fills the zone text that the
 * phone request sends.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.user.EmailDetailBean;
import com.app.commom_ky.entity.user.PhoneFindBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.phone.adapter.CountryListAdapter;
import com.app.login_ky.ui.user.presenter.EmailBindInfoPresenter;
import com.app.login_ky.ui.user.presenter.PhoneFindPresenter;
import com.app.login_ky.ui.user.view.EmailBindInfoView;
import com.app.login_ky.ui.user.view.PhoneFindView;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

/**
 * 忘记密码: start of the find-password flow. The user names the account by its email (tab 0)
 * or its bound phone (tab 1); the server answers which account that is, and the flow goes on in
 * FindPwdFragment (email) or FindPhonePwdFragment (phone).
 */
public class ForgetPwdFragment extends SupportBaseFragment implements View.OnClickListener, EmailBindInfoView, PhoneFindView {

    public View rootView;
    public TabLayout tabLayout;
    public View mailLayout;
    public View phoneTabLayout;
    public EditText emailInput;
    public EditText phoneInput;
    public TextView zoneText;
    public FrameLayout phoneLayout;
    /**
     * 0 means email and any other value phone; it is set only by selectTab, which initView calls
     * with 0.
     */
    public int selectedTab = 0;
    /**
     * Each presenter answers through its own view method: showEmailDetail for email, showPhoneFind
     * for phone.
     */
    public EmailBindInfoPresenter emailPresenter;
    public PhoneFindPresenter phonePresenter;

    public ForgetPwdFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_forget_pwd"));
        container.addView(rootView, params);
        initView();
    }

    public void initView() {
        // Both presenters are built up front because the tab can change between clicks.
        emailPresenter = new EmailBindInfoPresenter(this);
        phonePresenter = new PhoneFindPresenter(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_layout_choose_country")).setOnClickListener(this);
        mailLayout = rootView.findViewById(ResourceUtils.getViewId("ky_layout_mail"));
        phoneTabLayout = rootView.findViewById(ResourceUtils.getViewId("ky_layout_phone_find"));
        emailInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        phoneInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_phone_input"));
        zoneText = rootView.findViewById(ResourceUtils.getViewId("ky_text_zone_input"));
        phoneLayout = rootView.findViewById(ResourceUtils.getViewId("ky_layout_phone"));

        tabLayout = rootView.findViewById(ResourceUtils.getViewId("ky_forget_pwd_tab_layout"));
        // Fixed mode with fill gravity shares the bar's width evenly between the one or two tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addCustomTab(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
        // The phone route is offered unless the game turned phones off (IS_PHONE "0").
        if ("0".equals(MetaUtils.getSolmeraParam(mContext, "IS_PHONE"))) {
            // With only the email tab there is nothing to switch, so the whole bar is hidden.
            // selectedTab stays 0 and the phone panel is never shown.
            tabLayout.setVisibility(View.GONE);
        } else {
            addCustomTab(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Only a new selection matters; unselect and reselect events change nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Applies the email state directly. The first addTab already selected tab 0 before this
        // listener existed, so no callback would set the panels or title styles otherwise.
        selectTab(0);
    }

    /**
     * Shows the email panel for index 0 and the phone panel for any other index, then restyles
     * every title so only the chosen tab uses tab_select_style. Example: index 1 hides
     * ky_layout_mail, shows ky_layout_phone_find and gives tab 1 the selected style.
     */
    public final void selectTab(int index) {
        selectedTab = index;
        mailLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        phoneTabLayout.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs without a custom view are skipped; every tab here is made by addCustomTab, so
            // all of them have one.
            if (tab != null && tab.getCustomView() != null) {
                TextView title = tab.getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
                // This older setTextAppearance overload takes a Context; it is deprecated from API
                // 23 but still applies the style.
                title.setTextAppearance(mContext, ResourceUtils.getStyleId(i == index ? "tab_select_style" : "tab_normal_style"));
            }
        }
    }

    /**
     * Inflates layout_tab with no parent, sets its title and appends the tab. selectTab later
     * finds that title by the same choose_icon_tab_tv id.
     */
    public final void addCustomTab(String title) {
        TabLayout.Tab tab = tabLayout.newTab();
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView tvTitle = v.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        tvTitle.setText(title);
        tab.setCustomView(v);
        tabLayout.addTab(tab);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_next")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Sends the input of the visible panel, trimmed: either the email alone, or the phone
            // number together with the zone text.
            if (selectedTab == 0) {
                emailPresenter.requestEmailBindInfo(emailInput.getText().toString().trim());
            } else {
                // The zone text carries the leading "+" the popup writes, for example "+1" after
                // code "1" is picked.
                phonePresenter.requestPhoneFindAccount(phoneInput.getText().toString().trim(), zoneText.getText().toString().trim());
            }
        } else if (id == ResourceUtils.getViewId("ky_layout_choose_country")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // The popup opens only after the double-click check, so a fast second tap does not
            // stack a second list.
            showCountryPopup();
        }
    }

    @Override
    public void showEmailDetail(EmailDetailBean bean) {
        start(FindPwdFragment.newInstance(mSupportDialog, bean.is_phone_bind(), bean.getAuth_token(),
                bean.getEmail(), bean.getMobile(), bean.getOffset()));
    }

    @Override
    public void showPhoneFind(PhoneFindBean bean) {
        start(FindPhonePwdFragment.newInstance(mSupportDialog, bean.getAuth_token(), bean.getUsername(),
                bean.getMobile(), bean.getZone_offset(), bean.getPhone_offset()));
    }

    /**
     * Builds a drop-down as wide as the phone row and lists the Country_Codes string array. On a
     * pick it closes itself and writes "+code" into zoneText, so code "44" becomes "+44".
     */
    private void showCountryPopup() {
        final PopupWindow popWindow = new PopupWindow();
        // Uses the measured width, so the row must have been laid out before the popup opens.
        popWindow.setWidth(phoneLayout.getMeasuredWidth());
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_country_layout"), null);
        RecyclerView countryList = (RecyclerView) popView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        String[] countryCodes = mContext.getResources().getStringArray(ResourceUtils.getArray("Country_Codes"));
        countryList.setLayoutManager(new LinearLayoutManager(mContext));
        countryList.setAdapter(new CountryListAdapter(Arrays.asList(countryCodes), new CountryListAdapter.OnCountrySelectedListener() {
            @Override
            public void onCountrySelected(String countryCode) {
                // popWindow is final so this listener can close the same popup it belongs to.
                popWindow.dismiss();
                zoneText.setText("+" + countryCode);
            }
        }));
        popWindow.setContentView(popView);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup. Focusable lets the popup take the back key.
        popWindow.setBackgroundDrawable(new ColorDrawable());
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(phoneLayout, 0, 0);
    }
}
