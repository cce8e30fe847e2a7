/*
 * Lets the user pick a birthday on a DatePicker and submits it through PayRealNamePresenter before
 * a payment goes on. Confirm disables itself and sends the date; the dialog closes and onConfirm
 * fires only when the server returns a check result, while a failure re-enables confirm and shows
 * the message as a toast. Cancel closes the dialog and calls onCancel without contacting the
 * server.
 */
package com.app.pay_ky.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.PayAduitCallBack;
import com.app.pay_ky.ui.presenter.PayRealNamePresenter;

import java.util.Locale;

/**
 * 未成年人保护：付费前填写生日
 * 确定：生日提交成功后才回调 onConfirm；取消：回调 onCancel
 */
public class PayRealDialog extends Dialog {

    private Context mContext;
    private OnDialogClickListener mListener;
    private DatePicker mDatePicker;
    private Button mConfirm;

    public PayRealDialog(Context context) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.mContext = context;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_pay_realname_activity"));
        mDatePicker = (DatePicker) findViewById(ResourceUtils.getViewId("ky_pay_real_time"));
        // Caps the picker at the current moment, so no future birthday can be chosen.
        mDatePicker.setMaxDate(System.currentTimeMillis());
        mConfirm = (Button) findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBirthday();
            }
        });
        findViewById(ResourceUtils.getViewId("ky_button_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    private void submitBirthday() {
        // Disabled while the request runs so repeated taps cannot send the birthday twice; only
        // the failure path turns it back on.
        mConfirm.setEnabled(false);
        // DatePicker months count from 0, hence the +1, so a month index of 0 becomes "01";
        // Locale.US keeps the digits ASCII.
        String birthday = String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
        new PayRealNamePresenter(new PayAduitCallBack() {
            @Override
            public void onPaySuccess(PayRealNameAduit payRealNameAduit) {
                // Success is any non-null result; its flags are not checked here before onConfirm.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }

            @Override
            public void onPayFailure(int code, String msg) {
                mConfirm.setEnabled(true);
                ToastUtils.showShortToast(mContext, msg);
            }
        }).setBirthday(birthday);
    }
}
