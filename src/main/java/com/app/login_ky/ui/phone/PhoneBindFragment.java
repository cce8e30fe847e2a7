/*
 * Shows the bind-phone step inside a dialog host: the user picks a country code, enters a phone
 * number, requests an SMS code and confirms the binding. The fragment inflates its layout into the
 * host container, wires click handling, and passes user input to a PhoneBindPresenter. The
 * presenter calls back through onCodeResult, which starts a 60-second resend countdown or finishes
 * the flow. The country picker is a PopupWindow listing string-array entries through
 * CountryListAdapter, and it writes the chosen code into zoneText.
 */
package com.app.login_ky.ui.phone;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.phone.adapter.CountryListAdapter;
import com.app.login_ky.ui.phone.presenter.PhoneBindPresenter;
import com.app.login_ky.ui.phone.view.PhoneCodeView;

import java.util.Arrays;

//用户绑定手机号
public class PhoneBindFragment extends SupportBaseFragment implements PhoneCodeView, View.OnClickListener {

    /**
     * Inflated dialog content; it must be set by fillViewHolder before initView searches it for
     * child views.
     */
    public View rootView;
    public TextView zoneText;            //区号
    public EditText phoneInput;          //输入手机号
    public EditText codeInput;           //输入验证码
    public TextView sendCodeButton;      //发送验证码
    public FrameLayout phoneLayout;
    /**
     * Replaced by a new timer each time a code is sent successfully.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created in initView with this fragment as its view, so every request result comes back
     * through onCodeResult, showToast and the loading-view calls.
     */
    public PhoneBindPresenter presenter;
    /**
     * Read from the "isweb" argument in initView; it decides how a successful binding leaves the
     * screen.
     */
    public boolean fromWeb = false;

    /**
     * Stores fromWeb in the arguments Bundle under "isweb" instead of a field, and initView reads
     * it back from there.
     */
    public static PhoneBindFragment newInstance(ISupportDialog supportDialog, boolean fromWeb) {
        PhoneBindFragment fragment = new PhoneBindFragment(supportDialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isweb", fromWeb);
        fragment.setArguments(bundle);
        return fragment;
    }

    public PhoneBindFragment(ISupportDialog dialogInterface) {
        super(dialogInterface);
    }

    /**
     * Sizes the content from the dialog width and long-dialog height dimensions, adds it to the
     * host container, then runs initView, which needs rootView to be set first.
     */
    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_phone"));
        container.addView(rootView, layoutParams);
        initView();
    }

    /**
     * Reads the arguments, creates the presenter and looks up and wires every clickable view; all
     * clicks go to this fragment's onClick.
     */
    public void initView() {
        if (getArguments() != null) {
            fromWeb = getArguments().getBoolean("isweb");
        }
        presenter = new PhoneBindPresenter(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);

        zoneText = (TextView) rootView.findViewById(ResourceUtils.getViewId("ky_text_zone_input"));
        phoneInput = (EditText) rootView.findViewById(ResourceUtils.getViewId("ky_edit_phone_input"));
        codeInput = (EditText) rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        sendCodeButton = (TextView) rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        LinearLayout zoneLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId("ky_layout_choose_country"));
        phoneLayout = (FrameLayout) rootView.findViewById(ResourceUtils.getViewId("ky_layout_phone"));
        Button confirmButton = (Button) rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm"));

        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        // Long localized labels are shrunk to size 9 (scaled pixels for this overload) so the
        // send-code button stays readable; for example, an 11-character label triggers it.
        if (sendCodeButton.getText().length() > 10) {
            sendCodeButton.setTextSize(9);
        }
    }

    /**
     * 发送验证码后的结果处理
     */
    @Override
    public void onCodeResult(int type) {
        // Type 1 means a code was sent, and type 2 means the phone was bound; any other value the
        // presenter reports is ignored here.
        if (type == 1) {
            startCountDown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (type == 2) {
            // From the web flow, only this page is popped with a toast; otherwise a HintDialog
            // announces success and the whole host dialog is dismissed.
            if(fromWeb){
                pop();
                showToast(ResourceUtils.getStringId("ky_upgrade_bind_phone_success"));
            }else {
                new HintDialog(mContext, 3, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_phone")),
                        mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_phone_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game_continue"))).show();
                mSupportDialog.onDialogDismiss();
            }
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountDown() {
        // Greys out the button and blocks clicks so no new code can be requested until the
        // countdown ends.
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeButton.setClickable(false);
        // Counts down 60 seconds and ticks once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    // Integer division drops the remainder, so 59,400 ms left shows as 59 followed
                    // by the seconds unit.
                    String second = (millisUntilFinished / 1000) + resolveContext(PhoneBindFragment.this).getString(ResourceUtils.getStringId("ky_unit_second"));
                    sendCodeButton.setText(second);
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeButton != null) {
                    // On finish the label changes to the resend text and the highlight colour
                    // returns.
                    sendCodeButton.setText(resolveContextForText(PhoneBindFragment.this).getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendCodeButton.setTextColor(ContextCompat.getColor(resolveContextForColor(PhoneBindFragment.this), ResourceUtils.getColorId("ky_color_eec883")));
                }
                sendCodeButton.setClickable(true);
            }

        }.start();
    }

    /**
     * Returns the fragment's current mContext; the timer callbacks call this helper, and the two
     * below, when they fire, so they read the field at that moment.
     */
    public static Activity resolveContext(PhoneBindFragment fragment) {
        return fragment.mContext;
    }

    public static Activity resolveContextForText(PhoneBindFragment fragment) {
        return fragment.mContext;
    }

    public static Activity resolveContextForColor(PhoneBindFragment fragment) {
        return fragment.mContext;
    }


    @Override
    public void onClick(View v) {
        //防止多次点击
        int viewId = v.getId();
        // Back pops only this page, while close dismisses the whole host dialog.
        if (viewId == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (viewId == ResourceUtils.getViewId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (viewId == ResourceUtils.getViewId("ky_button_send_code")) {
            // Send-code, confirm and country-picker clicks pass through NoDoubleClickUtils, so a
            // second tap too soon after the first is dropped.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Sends the trimmed phone and zone text with code type 5; the presenter drops the
            // zone's first character before sending it.
            presenter.sendPhoneVerifyCode(phoneInput.getText().toString().trim(), zoneText.getText().toString().trim(), 5);
        } else if (viewId == ResourceUtils.getViewId("ky_button_confirm")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            presenter.bindPhone(phoneInput.getText().toString().trim(), zoneText.getText().toString().trim(), codeInput.getText().toString().trim());
        } else if (viewId == ResourceUtils.getViewId("ky_layout_choose_country")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            showCountryPopup();
        }
    }

    /**
     * Builds a fresh popup on each open and fills it from the Country_Codes string array; picking
     * an entry closes the popup and updates zoneText.
     */
    private void showCountryPopup() {
        final PopupWindow popWindow = new PopupWindow();
        // Matches the popup width to phoneLayout's measured width, so it lines up under the phone
        // input row.
        popWindow.setWidth(phoneLayout.getMeasuredWidth());
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_country_layout"), null);
        RecyclerView countryList = (RecyclerView) popView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        String[] countryCodes = mContext.getResources().getStringArray(ResourceUtils.getArray("Country_Codes"));
        countryList.setLayoutManager(new LinearLayoutManager(mContext));
        CountryListAdapter adapter = new CountryListAdapter(Arrays.asList(countryCodes), new CountryListAdapter.OnCountrySelectedListener() {

            @Override
            public void onCountrySelected(String countryCode) {
                popWindow.dismiss();
                if (zoneText != null) {
                    // The adapter passes the code without a sign, so "+" is added here; for
                    // example, code 86 shows as "+86", which the presenter later strips back to
                    // "86".
                    zoneText.setText("+" + countryCode);
                }

            }
        });
        countryList.setAdapter(adapter);

        popWindow.setContentView(popView);
        // A background drawable is set together with focusable and outside-touchable, so a touch
        // outside the popup dismisses it.
        popWindow.setBackgroundDrawable(new ColorDrawable());
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Only on API 24 (N) is the position worked out by hand: the layout's window coordinates
        // plus its measured height put the popup's top-left corner just under phoneLayout's left
        // edge. Other versions use showAsDropDown at zero offset.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            phoneLayout.getLocationInWindow(location);
            popWindow.showAtLocation(phoneLayout, Gravity.NO_GRAVITY, location[0], location[1] + phoneLayout.getMeasuredHeight());
        } else {
            popWindow.showAsDropDown(phoneLayout, 0, 0);
        }
    }

}
