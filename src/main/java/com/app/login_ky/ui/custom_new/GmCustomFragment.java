/*
 * Builds a customer-service feedback form inside a support dialog, collects up to six screenshots
 * and submits everything through FeedbackPresenter. fillViewHolder inflates the layout and calls
 * initViews, which wires the click targets, the type spinner, two date-time pickers and the role
 * fields. Choosing a spinner type calls setFormLayout, which relabels three shared input rows, and
 * records selectedType. Picked images come in through the static handlePermissionResult and
 * handlePickedImage, which reach the views and the parallel picUris and picFiles lists through
 * static fields set by the latest initViews. On submit, onClick fills in missing files, then
 * validateForm runs; the files go to presenter.uploadImages, or, when there are none,
 * showUploadResult gets an empty PicUpload, validates again and calls submitFeedback.
 */
package com.app.login_ky.ui.custom_new;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CustomWT;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.ui.custom_new.presenter.FeedbackPresenter;
import com.app.login_ky.ui.custom_new.view.CustomNewView;
import com.app.login_ky.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GmCustomFragment extends SupportBaseFragment implements View.OnClickListener, CustomNewView {

    public View dialogView;
    /**
     * The six image slots are static so the static result handlers can update them; slot 0 is
     * never hidden, while slots 1 to 5 are revealed one at a time as images are added.
     */
    public static ImageView uploadPicView0;
    public static ImageView uploadPicView1;
    public static ImageView uploadPicView2;
    public static ImageView uploadPicView3;
    public static ImageView uploadPicView4;
    public static ImageView uploadPicView5;
    /**
     * Shown once at least one image is attached; a click clears every attachment and resets all
     * six slots.
     */
    public static Button cancelPicButton;
    public EditText questionInput;
    public FeedbackPresenter presenter;


    /**
     * The three label, star and input rows below are reused by every feedback type; setFormLayout
     * changes their text, visibility and required marker.
     */
    public LinearLayout layout1;
    public TextView label1;
    public TextView star1;
    public LinearLayout layout2;
    public TextView label2;
    public TextView star2;
    public LinearLayout layout3;
    public TextView label3;
    public TextView star3;

    public EditText input1;
    public EditText input2;
    public EditText input3;
    public EditText eventTimeInput;
    /**
     * Spinner position of the chosen type; 0 is the first spinner entry, which validateForm
     * rejects as "no type chosen".
     */
    public int selectedType = 0;
    /**
     * serverName, roleName and roleId are rewritten on each validateForm call, either from
     * gameRole or from the manual inputs.
     */
    public String serverName = "";

    public EditText serverInput;
    public EditText roleInput;
    public EditText roleIdInput;

    public String roleName = "";
    public String roleId = "";
    /**
     * One request object reused across submissions; fillCustomWt blanks all its fields before
     * writing the ones for the current type.
     */
    public CustomWT customWt = new CustomWT();
    public DatePickerDialog dateDialog;
    public DatePickerDialog eventDateDialog;
    public EditText timeInput;
    /**
     * Copied from timeInput by validateForm and sent to submitFeedback as typed, in the
     * "year-month-day hour:minute" form that createDatePicker writes.
     */
    public String reportTime = "";
    /**
     * Snapshot taken once in initRoleViews; a non-null role id in it decides both which role
     * fields are shown and where validateForm reads server and role.
     */
    public GameRoleBean gameRole;
    /**
     * Set at the end of initViews so the static permission and image-picker handlers have a
     * Context and an Activity.
     */
    public static Context appContext;
    public static Activity appActivity;
    /**
     * Parallel lists: entry i of picUris and entry i of picFiles belong to the same pick. A file
     * entry may be null until onClick resolves it from the URI.
     */
    public static List<Uri> picUris;
    public static List<File> picFiles;

    public GmCustomFragment(ISupportDialog dialog) {
        super(dialog);

    }

    /**
     * Fills the type spinner from the Gm_Codes string array, using one item layout for both the
     * closed view and the drop-down.
     */
    public final void initSpinner(View view) {
        Spinner spinner = view.findViewById(ResourceUtils.getViewId("spinner"));
        String[] spinnerItems = mContext.getResources().getStringArray(ResourceUtils.getArray("Gm_Codes"));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext
                , ResourceUtils.getLayoutId("spinner_item")
                , spinnerItems);
        adapter.setDropDownViewResource(ResourceUtils.getLayoutId("spinner_item"));
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Restyles the visible selected item each time the selection changes.
                TextView selectedTextView = (TextView) view;
                selectedTextView.setTextAppearance(getHostActivity(GmCustomFragment.this),
                        ResourceUtils.getStyleId("spinner_style"));


                // Spinner selection callbacks are delivered after layout, not inside setAdapter,
                // so by the first call bindViews has run and the rows and eventTimeInput that
                // setFormLayout touches are set.
                setFormLayout(position); // 根据选择的Type显示对应表单
                selectedType = position; // 记录选择的Type
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 没有选择的情况
            }
        });
    }

    /**
     * Copies the type-specific inputs into customWt and returns false after a toast on the first
     * missing required value. Every field is blanked first so values from an earlier type do not
     * leak into this request.
     */
    public final boolean fillCustomWt(int type) {
        customWt.setModel("");
        customWt.setOs("");
        customWt.setNetwork("");
        customWt.setPayType("");
        customWt.setPayAmout("");
        customWt.setPayOrder("");
        customWt.setEventName("");
        customWt.setEventTime("");
        customWt.setReportingRole("");
        customWt.setReportingServer("");
        customWt.setReportingReason("");
        customWt.setPlayerRole("");
        customWt.setPlayerServer("");
        customWt.setUnblockReason("");

        // Types 2, 5 and 6 require all three inputs, matching the "*" markers from setFormLayout;
        // types 1, 3 and 4 take whatever was typed, even empty. Type 7 and any other type leave
        // every field blank and return true.
        switch (type) {
            case 1: {
                customWt.setModel(input1.getText().toString().trim());
                customWt.setOs(input2.getText().toString().trim());
                customWt.setNetwork(input3.getText().toString().trim());
            }

            break;
            case 2: {
                //充值
                String payType = input1.getText().toString().trim();
                if (payType == null || payType.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_pay_type_hint"));
                    return false;
                }
                String payAmount = input2.getText().toString().trim();
                if (payAmount == null || payAmount.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_pay_amout_hint"));
                    return false;
                }
                String payOrder = input3.getText().toString().trim();
                if (payOrder == null || payOrder.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_pay_order_hint"));
                    return false;
                }
                customWt.setPayType(payType);
                customWt.setPayAmout(payAmount);
                customWt.setPayOrder(payOrder);
            }
            break;
            case 3: {
                //活动
                customWt.setEventName(input1.getText().toString().trim());
            }
            break;

            case 4: {
                customWt.setModel(input1.getText().toString().trim());
                customWt.setOs(input2.getText().toString().trim());
            }
            break;
            case 5: {
                //举报玩家
                String reportingRole = input1.getText().toString().trim();
                if (reportingRole == null || reportingRole.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_reporting_role_hint"));
                    return false;
                }
                String reportingServer = input2.getText().toString().trim();
                if (reportingServer == null || reportingServer.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_reporting_server_hint"));
                    return false;
                }
                String reportingReason = input3.getText().toString().trim();
                if (reportingReason == null || reportingReason.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_reporting_reason_hint"));
                    return false;
                }

                customWt.setReportingRole(reportingRole);
                customWt.setReportingServer(reportingServer);
                customWt.setReportingReason(reportingReason);
            }
            break;
            case 6: {
                //解除封禁


                String playerRole = input1.getText().toString().trim();
                if (playerRole == null || playerRole.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_player_role_hint"));
                    return false;
                }
                String playerServer = input2.getText().toString().trim();
                if (playerServer == null || playerServer.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_player_server_hint"));
                    return false;
                }
                String unblockReason = input3.getText().toString().trim();
                if (unblockReason == null || unblockReason.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_unblock_reason_hint"));
                    return false;
                }

                customWt.setPlayerRole(playerRole);
                customWt.setPlayerServer(playerServer);
                customWt.setUnblockReason(unblockReason);
            }
            break;
            default: {
            }
        }

        return true;
    }


    /**
     * Sizes the dialog content from the width and long-height dimensions, inflates the form layout
     * into it and then binds all views through initViews.
     */
    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        int layoutResourceId = ResourceUtils.getLayoutId("ky_float_gm_custom_fragment");
        dialogView = HolderHelper.getInstance().fillViewToDialog(mContext, layoutResourceId);
        viewGroup.addView(dialogView, layoutParams);

        initViews(dialogView);
    }

    @Override
    public void onClick(View v) {
        // Submit runs in this order: description check, file lookup for URIs that have no file
        // yet, form validation, then image upload or direct submission. Any exception on this
        // path, including one from validateForm, becomes the generic data-error toast.
        if (v.getId() == ResourceUtils.getViewId("ky_button_submit")) {
            // 提交按钮点击事件
            // 检测内容是否符合规则
            try {
                // 检测反馈描述是否为空
                if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
                    showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                    return;
                }

                // Android O 以下，为没有文件的图片查询文件路径
                for (int i = 0; i < picUris.size(); i++) {

                    Uri uri = picUris.get(i);
                    File file = picFiles.get(i);

                    if (uri != null && file == null) {
                        try {
                            String filePath = "";
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                String[] proj = {MediaStore.Images.Media.DATA};
                                Cursor actualimagecursor = mContext.managedQuery(uri, proj, null, null, null);
                                if (actualimagecursor == null) {
                                    filePath = uri.getPath();
                                } else {
                                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                    actualimagecursor.moveToFirst();
                                    filePath = actualimagecursor.getString(actual_image_column_index);
                                }

                                File newFile = new File(filePath);
                                // The file replaces the null entry at the same index, so the two
                                // lists stay aligned.
                                picFiles.set(i, newFile);
                            }
                        } catch (Exception e) {


                        }
                    }
                }
                if (validateForm()) {


                    // Any attached image sends the whole file list to the presenter. With none,
                    // showUploadResult is called directly with an empty PicUpload, so submission
                    // does not wait for an upload.
                    if (picUris.size() > 0 && picFiles.size() > 0) {
                        presenter.uploadImages(picFiles);
                    } else {
                        PicUpload pic = new PicUpload();
                        showUploadResult(pic);
                    }


                }
            } catch (Exception ex) {
                showToast(ResourceUtils.getStringId("ky_data_error"));
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // 返回按钮点击事件
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_upload_pic") ||
                v.getId() == ResourceUtils.getViewId("ky_upload_pic1") ||
                v.getId() == ResourceUtils.getViewId("ky_upload_pic2") ||
                v.getId() == ResourceUtils.getViewId("ky_upload_pic3") ||
                v.getId() == ResourceUtils.getViewId("ky_upload_pic4") ||
                v.getId() == ResourceUtils.getViewId("ky_upload_pic5")
        ) {
            // Before Android O, reading the picked image needs READ_EXTERNAL_STORAGE, so the
            // picker opens only after the permission check; from O on it opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                requestStoragePermission();
            } else {
                openImagePicker(mContext);
            }

        } else if (v.getId() == ResourceUtils.getViewId("ky_edit_time")) {
            // The date dialog opens first and shows the time picker itself once a date is set.
            dateDialog.show();
        } else if (v.getId() == ResourceUtils.getViewId("ky_edit_event_time")) {
            eventDateDialog.show();
        } else if (v.getId() == ResourceUtils.getViewId("ky_upload_pic_cancel")) {


            // Both lists are cleared together so their indices stay paired for the next picks.
            picUris.clear();
            picFiles.clear();


            // Slot 0 stays visible as the only way to start adding images again; the other slots
            // come back one by one in handlePickedImage.
            uploadPicView1.setVisibility(View.GONE);
            uploadPicView2.setVisibility(View.GONE);
            uploadPicView3.setVisibility(View.GONE);
            uploadPicView4.setVisibility(View.GONE);
            uploadPicView5.setVisibility(View.GONE);
            cancelPicButton.setVisibility(View.GONE);

            uploadPicView0.setEnabled(true);
            uploadPicView1.setEnabled(true);
            uploadPicView2.setEnabled(true);
            uploadPicView3.setEnabled(true);
            uploadPicView4.setEnabled(true);
            uploadPicView5.setEnabled(true);


            uploadPicView0.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView1.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView2.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView3.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView4.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView5.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));

        }
    }


    /**
     * Returns mContext directly, which in this fragment is typed as an Activity; the spinner
     * listener uses it to apply a text style.
     */
    public static Activity getHostActivity(GmCustomFragment fragment) {
        return fragment.mContext;
    }

    /**
     * Binds the three generic rows. setFormLayout and fillCustomWt need these fields, so this must
     * run before either is used.
     */
    public final void bindViews(View view) {
        layout1 = view.findViewById(ResourceUtils.getViewId("ky_ll_1"));
        label1 = view.findViewById(ResourceUtils.getViewId("ky_tv_1"));
        star1 = view.findViewById(ResourceUtils.getViewId("ky_tv_star1"));
        input1 = view.findViewById(ResourceUtils.getViewId("ky_edit_1"));

        layout2 = view.findViewById(ResourceUtils.getViewId("ky_ll_2"));
        label2 = view.findViewById(ResourceUtils.getViewId("ky_tv_2"));
        star2 = view.findViewById(ResourceUtils.getViewId("ky_tv_star2"));
        input2 = view.findViewById(ResourceUtils.getViewId("ky_edit_2"));

        layout3 = view.findViewById(ResourceUtils.getViewId("ky_ll_3"));
        label3 = view.findViewById(ResourceUtils.getViewId("ky_tv_3"));
        star3 = view.findViewById(ResourceUtils.getViewId("ky_tv_star3"));
        input3 = view.findViewById(ResourceUtils.getViewId("ky_edit_3"));

    }

    /**
     * Binds every view and handler. The static image lists are created again on each call, so a
     * new instance of the form starts with no attachments.
     */
    public void initViews(View view) {


        picUris = new ArrayList<Uri>();
        picFiles = new ArrayList<File>();


        view.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        view.findViewById(ResourceUtils.getViewId("ky_button_submit")).setOnClickListener(this);

        uploadPicView0 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic"));
        uploadPicView1 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic1"));
        uploadPicView2 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic2"));
        uploadPicView3 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic3"));
        uploadPicView4 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic4"));
        uploadPicView5 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic5"));
        cancelPicButton= view.findViewById(ResourceUtils.getViewId("ky_upload_pic_cancel"));
        cancelPicButton.setOnClickListener(this);


        uploadPicView0.setOnClickListener(this);
        uploadPicView1.setOnClickListener(this);
        uploadPicView2.setOnClickListener(this);
        uploadPicView3.setOnClickListener(this);
        uploadPicView4.setOnClickListener(this);
        uploadPicView5.setOnClickListener(this);
        questionInput = view.findViewById(ResourceUtils.getViewId("ky_edit_question_input"));
        initSpinner(view);
        timeInput = view.findViewById(ResourceUtils.getViewId("ky_edit_time"));
        timeInput.setOnClickListener(this);
        eventTimeInput = view.findViewById(ResourceUtils.getViewId("ky_edit_event_time"));
        eventTimeInput.setOnClickListener(this);
        // Each input gets its own date-time dialog, created now, so the pickers open at the date
        // and time when the form was built.
        dateDialog = createDatePicker(timeInput);
        eventDateDialog = createDatePicker(eventTimeInput);
        initRoleViews(view); // 初始化角色相关的 EditText
        bindViews(view);
        presenter = new FeedbackPresenter(this);
        // Assigned last, so the static handlers only work once the whole form is bound.
        appContext = mContext;
        appActivity = mContext;
    }


    /**
     * Hides the server, role-name and role-id inputs when the stored game role has a role id,
     * because validateForm then takes those values from gameRole; otherwise the user must type
     * them.
     */
    public final void initRoleViews(View view) {
        serverInput = view.findViewById(ResourceUtils.getViewId("ky_edit_server_input"));
        roleInput = view.findViewById(ResourceUtils.getViewId("ky_edit_role_input"));
        roleIdInput = view.findViewById(ResourceUtils.getViewId("ky_edit_roleId_input"));

        LinearLayout server_ll = view.findViewById(ResourceUtils.getViewId("ky_server_ll"));
        LinearLayout role_ll = view.findViewById(ResourceUtils.getViewId("ky_role_ll"));
        LinearLayout roleId_ll = view.findViewById(ResourceUtils.getViewId("ky_roleId_ll"));


        // If gameRole is null or has no role id, the manual fields stay visible.
        gameRole = UserInfoOperateUtil.getGameRoleInfo();  // 获取游戏角色信息
        if (gameRole != null && gameRole.getRoleid() != null) {
            // 如果有游戏信息，隐藏这三个输入框
            serverInput.setVisibility(View.GONE);
            roleInput.setVisibility(View.GONE);
            roleIdInput.setVisibility(View.GONE);

            server_ll.setVisibility(View.GONE);
            role_ll.setVisibility(View.GONE);
            roleId_ll.setVisibility(View.GONE);

        } else {
            // 如果没有游戏信息，显示并可以使用这三个输入框
            serverInput.setVisibility(View.VISIBLE);
            roleInput.setVisibility(View.VISIBLE);
            roleIdInput.setVisibility(View.VISIBLE);

            server_ll.setVisibility(View.VISIBLE);
            role_ll.setVisibility(View.VISIBLE);
            roleId_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reconfigures the three rows for the chosen type. setupRow empties each input, so changing
     * type discards what was typed. The event-time input is hidden on every change.
     */
    public final void setFormLayout(int position) {
        eventTimeInput.setVisibility(View.GONE);
        switch (position) {
            case 1:  //机型
                // The last argument is the marker text: "*" for a required row, blanks for an
                // optional one.
                setupRow(layout1, label1, star1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_model")), mContext.getString(ResourceUtils.getStringId("ky_custom_model_hint1")), "  ");
                setupRow(layout2, label2, star2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_os")), mContext.getString(ResourceUtils.getStringId("ky_custom_os_tx_hint")), "  ");
                setupRow(layout3, label3, star3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_network")), mContext.getString(ResourceUtils.getStringId("ky_custom_network_tx_hint")), "  ");
                break;
            case 2:  //充值
                setupRow(layout1, label1, star1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_pay_type")), mContext.getString(ResourceUtils.getStringId("ky_custom_pay_type_tx_hint")), "*");
                setupRow(layout2, label2, star2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_pay_amout")), mContext.getString(ResourceUtils.getStringId("ky_custom_pay_amout_hint1")), "*");
                setupRow(layout3, label3, star3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_pay_order")), mContext.getString(ResourceUtils.getStringId("ky_custom_pay_order_tx_hint")), "*");
                break;

            case 3:  //活动
                setupRow(layout1, label1, star1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_event_name")), mContext.getString(ResourceUtils.getStringId("ky_custom_event_name_hint1")), "  ");
                // For type 3 only the first row is used; the other two are hidden.
                setupRow(layout2, label2, star2, input2, View.GONE, "", "", "  ");
                setupRow(layout3, label3, star3, input3, View.GONE, "", "", "  ");
                input2.setVisibility(View.GONE);
                break;


            case 4:
                setupRow(layout1, label1, star1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_model")), mContext.getString(ResourceUtils.getStringId("ky_custom_model_hint1")), "  ");
                setupRow(layout2, label2, star2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_os")), mContext.getString(ResourceUtils.getStringId("ky_custom_os_tx_hint")), "  ");
                // Type 4 uses the model and OS rows but not the network row.
                setupRow(layout3, label3, star3, input3, View.GONE, "", "", " ");
                break;


            case 5:  //举报玩家
                setupRow(layout1, label1, star1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_role")), mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_role_hint1")), "*");
                setupRow(layout2, label2, star2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_server")), mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_server_hint1")), "*");
                setupRow(layout3, label3, star3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_reason")), mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_reason_hint1")), "*");
                break;


            case 6:  //解除封禁
                setupRow(layout1, label1, star1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_player_role")), mContext.getString(ResourceUtils.getStringId("ky_custom_player_role_hint1")), "*");
                setupRow(layout2, label2, star2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_player_server")), mContext.getString(ResourceUtils.getStringId("ky_custom_player_server_hint1")), "*");
                setupRow(layout3, label3, star3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_unblock_reason")), mContext.getString(ResourceUtils.getStringId("ky_custom_unblock_reason_hint1")), "*");
                break;

            // Type 7, and any position not listed, such as 0, hides all three rows, and
            // fillCustomWt adds no extra fields for it.
            case 7:
                setupRow(layout1, label1, star1, input1, View.GONE, "", "", "  ");
                setupRow(layout2, label2, star2, input2, View.GONE, "", "", "  ");
                setupRow(layout3, label3, star3, input3, View.GONE, "", "", "  ");
                break;


            default:
                setupRow(layout1, label1, star1, input1, View.GONE, "", "", "  ");
                setupRow(layout2, label2, star2, input2, View.GONE, "", "", "  ");
                setupRow(layout3, label3, star3, input3, View.GONE, "", "", "  ");
                break;

        }
    }


    /**
     * Builds a date dialog that, once a date is chosen, opens a 24-hour time dialog; both start at
     * the date and time captured here. The date is written as year-month-day with the 0-based
     * month plus 1, and the time is appended after a space.
     */
    public final DatePickerDialog createDatePicker(EditText inputBox) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 获取当前小时和分钟
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Appends to the date already written, with no zero padding. Example: a date of
                // year Y, month index 0, day 7 followed by 9:05 gives "Y-1-7 9:5". If the time
                // dialog is dismissed, only the date remains.
                inputBox.setText(inputBox.getText() + " " + hourOfDay + ":" + minute);
            }
        }, hour, minute, true);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // month 的值是从0开始的，所以需要加1来获得实际的月份
                        // 将选定的日期显示到EditText中
                        inputBox.setText(year + "-" + (month + 1) + "-" + day);
                        timePickerDialog.show();
                    }
                }, year, month, day);
        return datePickerDialog;
    }


    // 抽取设置每行的显示内容的方法
    public final void setupRow(LinearLayout layout, TextView label, TextView star, EditText input, int visibility, String labelText, String hintText, String starText) {
        layout.setVisibility(visibility);
        input.setVisibility(visibility);
        label.setText(labelText);
        input.setHint(hintText);
        input.setText("");
        star.setText(starText);
    }


    /**
     * Asks for any openable image with ACTION_GET_CONTENT. Request code 987 is the one
     * handlePickedImage accepts, so the two must stay equal.
     */
    private static void openImagePicker(Activity activity) {

        Intent getImageByalbum = new Intent();
        getImageByalbum.addCategory(Intent.CATEGORY_OPENABLE);
        getImageByalbum.setType("image/*");
        getImageByalbum.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(getImageByalbum, 987);
    }

    /**
     * Acts only on request code 955, the code used in requestStoragePermission, and only on the
     * first result. Granted opens the picker through appActivity; denied shows a hint through
     * appContext.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 955 && grantResults != null && grantResults.length > 0) { // 确保这是我们请求的权限码
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，执行相应的操作
                openImagePicker(appActivity);

            }
            else if(grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                ToastUtils.showShortToast(appContext, appContext.getString(ResourceUtils.getStringId("ky_custom_permission_hint")));
            }

        }
    }

    /**
     * Handles the picker result for request code 987. The URI comes from getData or, if that is
     * null, the first clip item. A file that fails UploadUtil.getFileSize is refused with a hint.
     * Otherwise, even when the file is null, the URI and file are appended and the slots are
     * updated.
     */
    public static void handlePickedImage(int requestCode, int resultCode, Intent data) {

        if (requestCode == 987) {
            // Any failure here, such as null result data, is swallowed, and nothing is added.
            try {

                Uri uri = data.getData();

                if (uri == null && data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    uri = clipData.getItemAt(0).getUri();


                }

                File file = UploadUtil.uriToFileApiQ(uri, appContext);

                if (file != null && !UploadUtil.getFileSize(file)) {
                    if (appContext != null) {

                        ToastUtils.showShortToast(appContext, appContext.getString(ResourceUtils.getStringId("ky_float_upload_pic_hint")));
                    }
                } else {
                    picUris.add(uri);
                    picFiles.add(file);
                    // The new list size picks the slot: size n shows the image in slot n-1,
                    // disables it and reveals slot n. Example: the third pick shows in slot 2 and
                    // reveals slot 3. The sixth fills slot 5 and reveals nothing, and sizes
                    // outside 1 to 6 change no view.
                    switch (picFiles.size()) {
                        case 1:

                            uploadPicView0.setEnabled(false);
                            uploadPicView0.setImageURI(uri);

                            uploadPicView1.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                            uploadPicView1.setImageURI(uri);
                            uploadPicView1.setEnabled(false);
                            uploadPicView2.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            uploadPicView2.setImageURI(uri);
                            uploadPicView2.setEnabled(false);
                            uploadPicView3.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            uploadPicView3.setImageURI(uri);
                            uploadPicView3.setEnabled(false);
                            uploadPicView4.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            uploadPicView4.setImageURI(uri);
                            uploadPicView4.setEnabled(false);
                            uploadPicView5.setVisibility(View.VISIBLE);

                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;

                        case 6:
                            uploadPicView5.setImageURI(uri);
                            uploadPicView5.setEnabled(false);

                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;

                    }
                }
            } catch (Exception e) {


            }
        }

    }


    /**
     * Checks the shared fields, then the type-specific ones through fillCustomWt. It also sets
     * serverName, roleName, roleId and reportTime, which showUploadResult reads, so it must run
     * right before submission.
     */
    public final boolean validateForm() {
        if (gameRole != null && gameRole.getRoleid() != null) {
            // 如果有游戏信息，则使用游戏数据
            serverName = gameRole.getServername() != null ? gameRole.getServername() : "";
            roleName = gameRole.getRolename() != null ? gameRole.getRolename() : "";
            roleId = gameRole.getRoleid() != null ? gameRole.getRoleid() : "";
        } else {
            // 如果没有游戏信息，则使用输入框的数据
            serverName = serverInput.getText().toString().trim();
            roleName = roleInput.getText().toString().trim();
            roleId = roleIdInput.getText().toString().trim();
        }

        // 验证区服信息
        if (serverName == null || serverName.isEmpty()) {
            showToast(ResourceUtils.getStringId("ky_custom_server_hint"));
            return false;
        }

        // 验证角色名信息
        if (roleName == null || roleName.isEmpty()) {
            showToast(ResourceUtils.getStringId("ky_custom_role_hint"));
            return false;
        }

        // 验证分类信息
        if (selectedType == 0) {
            showToast(ResourceUtils.getStringId("ky_custom_wt_type_hint"));
            return false;
        }

        reportTime = timeInput.getText().toString().trim();
        // 验证问题发生时间
        if (reportTime == null || reportTime.isEmpty()) {
            showToast(ResourceUtils.getStringId("ky_custom_wt_time_hint"));
            return false;
        }

        // 检测问题描述是否为空
        if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
            showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return false;
        }

        // The result of the type-specific checks becomes the overall result, and customWt is
        // filled only when they pass.
        return fillCustomWt(selectedType);
    }

    @Override
    public void showUploadResult(PicUpload picUpload) {
        if (validateForm())
        {
            presenter.submitFeedback(picUpload.getId(), questionInput.getText().toString().trim(), serverName, roleName, roleId, selectedType, customWt, reportTime);
        }
    }

    @Override
    public void onFeedbackClosed() {

    }

    /**
     * Called after a successful submission: shows the success toast and opens FeedBackListFragment
     * on the same support dialog.
     */
    @Override
    public void onRequestComplete() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        start(new FeedBackListFragment(mSupportDialog));
    }

    @Override
    public void showFeedbackList(List list) {
        //只是继承用的
    }

    @Override
    public void showFindbackResult(FindbackBean result) {
        //只是继承用的
    }

    /**
     * Used only before Android O. If the permission is missing, it is requested with code 955 and
     * the answer arrives through the static handlePermissionResult; otherwise the picker opens at
     * once.
     */
    private void requestStoragePermission() {
        int hasReadStoragePermission = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 955);
        } else {
            openImagePicker(mContext);
        }
    }


}
