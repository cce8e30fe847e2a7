/*
 * Shows one submitted feedback ticket, lists its replies, and lets the user either add a reply
 * with up to six pictures or close the ticket. initView reads the ticket from the fragment
 * arguments, sets which panels are visible from its status, and asks FeedbackPresenter for the
 * reply list. A reply goes through several steps: onClick checks the text, resolves file paths,
 * and uploads the picked images. showUploadResult then submits the text with the upload id, and
 * onRequestComplete returns to a fresh FeedBackListFragment. The image picker and permission
 * results come back through static methods. These methods use static fields set in fillViewHolder,
 * so fillViewHolder must run before any result arrives.
 */
package com.app.login_ky.ui.custom_new;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.ui.custom_new.adapter.FindBackDetailListAdapter;
import com.app.login_ky.ui.custom_new.presenter.FeedbackPresenter;
import com.app.login_ky.ui.custom_new.view.CustomNewView;
import com.app.login_ky.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CustomNewView so that the FeedbackPresenter built with this can hand its results
 * back. showFeedbackList is left empty because this screen only shows replies.
 */
public class FeedBackDetailFragment extends SupportBaseFragment implements View.OnClickListener, CustomNewView {
    public View rootView;//容器View
    /**
     * These views and lists are static so that the static onImagePicked and
     * onStoragePermissionResult can update them. Only the most recently filled instance is
     * reachable this way.
     */
    public static Button uploadCancelButton;
    public static ImageView uploadImageView, uploadImageView1, uploadImageView2, uploadImageView3, uploadImageView4, uploadImageView5;
    /**
     * Both of these hold the same mContext object, set in fillViewHolder. The static result
     * handlers need it for toasts and for starting the picker.
     */
    public static Context appContext;
    public CheckFeedBackBean.ItemsBean feedBackItem;
    public EditText questionInput;
    public static Activity appActivity;
    /**
     * Parallel lists: the Uri and the File at one index always come from the same pick. They are
     * added together in onImagePicked and cleared together on cancel. The submit loop indexes both
     * with one counter, so they must stay the same length.
     */
    public static List selectedUris, selectedFiles;
    public RecyclerView detailRecyclerView;
    public FindbackBean findBackData;
    public FindBackDetailListAdapter detailAdapter;

    /**
     * Created in initView. Its callbacks arrive on the CustomNewView methods below.
     */
    public FeedbackPresenter feedbackPresenter;

    public FeedBackDetailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * The ticket goes into the arguments under "bean", and initView reads it back from there. It
     * must be Serializable for putSerializable to accept it.
     */
    public static FeedBackDetailFragment newInstance(CheckFeedBackBean.ItemsBean feedBack, ISupportDialog supportDialog) {
        FeedBackDetailFragment fragment = new FeedBackDetailFragment(supportDialog);
        Bundle args = new Bundle();
        args.putSerializable("bean", feedBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs once from fillViewHolder after rootView is attached. Every later step relies on
     * feedBackItem being read from the arguments here.
     */
    private void initView() {
        TextView appNameTextView = rootView.findViewById(ResourceUtils.getViewId("ky_text_app_name"));
        TextView serverTextView = rootView.findViewById(ResourceUtils.getViewId("ky_text_server_name"));
        TextView roleTextView = rootView.findViewById(ResourceUtils.getViewId("ky_text_role_name"));
        View closeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_close"));
        closeButton.setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_faq")).setOnClickListener(this);
        //反馈单
        if (getArguments() != null) {
            feedBackItem = (CheckFeedBackBean.ItemsBean) getArguments().getSerializable("bean");
            appNameTextView.setText(feedBackItem.getApp_name());
            serverTextView.setText(feedBackItem.getServer());
            roleTextView.setText(feedBackItem.getRole_name());
        }
        LinearLayout layoutAs = rootView.findViewById(ResourceUtils.getViewId("ky_layout_as"));
        LinearLayout layoutBtn = rootView.findViewById(ResourceUtils.getViewId("ky_layout_btn"));
        // Status "0" hides the extra input panel (ky_layout_as) but keeps the buttons. "1" shows
        // both, and "2" hides both. Any other value leaves the inflated visibility untouched.
        switch (feedBackItem.getStatus()) {
            case "0":
                layoutAs.setVisibility(View.GONE);
                layoutBtn.setVisibility(View.VISIBLE);
                break;
            case "1":
                layoutAs.setVisibility(View.VISIBLE);
                layoutBtn.setVisibility(View.VISIBLE);
                break;
            case "2":
                layoutAs.setVisibility(View.GONE);
                layoutBtn.setVisibility(View.GONE);
                break;
        }


        TextView titleTextView = rootView.findViewById(ResourceUtils.getViewId("ky_text_title"));
        TextView timeTextView = rootView.findViewById(ResourceUtils.getViewId("ky_text_time"));
        TextView contenTextView = rootView.findViewById(ResourceUtils.getViewId("ky_text_content"));
        // Type "1" picks the ky_float_my_q_a title string; every other type, including null-free
        // values like "2", gets ky_float_my_q_d.
        if (feedBackItem.getType().equals("1")) {
            titleTextView.setText(ResourceUtils.getStringId("ky_float_my_q_a"));
        } else {
            titleTextView.setText(ResourceUtils.getStringId("ky_float_my_q_d"));
        }
        timeTextView.setText(feedBackItem.getCreated_at());
        contenTextView.setText(feedBackItem.getContent());
        questionInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_question_input"));
        // When the input's text overflows, the touch is kept from the scrolling parent so the
        // EditText can scroll itself.
        questionInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (questionInput.canScrollVertically(1) || questionInput.canScrollVertically(-1)) {
                    // 内容超出,让 增加ScrollView 的 onTouch事件不起作用
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    //当手指松开时，让父布局重新获取触摸权限
                    if (event.getAction()
                            == MotionEvent.ACTION_UP) {
                        // On finger release the parent may intercept again. Without this, the
                        // outer layout would stay unable to scroll after touching the input.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the touch to the EditText's normal handling, such as
                // cursor placement and scrolling.
                return false;
            }
        });
        // The first slot plus five more. Slots 1 to 5 only become visible as pictures are picked,
        // one slot per pick in onImagePicked.
        uploadImageView = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic"));
        uploadImageView.setOnClickListener(this);
        uploadImageView1 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic1"));
        uploadImageView2 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic2"));
        uploadImageView3 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic3"));
        uploadImageView4 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic4"));
        uploadImageView5 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic5"));
        uploadImageView1.setOnClickListener(this);
        uploadImageView2.setOnClickListener(this);
        uploadImageView3.setOnClickListener(this);
        uploadImageView4.setOnClickListener(this);
        uploadImageView5.setOnClickListener(this);
        // The cancel button appears once at least one picture is chosen. It resets all slots and
        // both lists.
        uploadCancelButton = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic_cancel"));
        uploadCancelButton.setOnClickListener(this);
        //回复列表
        detailRecyclerView = rootView.findViewById(ResourceUtils.getViewId("find_back_detail_recycleview"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        detailRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts from findBackData. Replies appear when showFindbackResult passes it a
        // result.
        detailAdapter = new FindBackDetailListAdapter(findBackData);
        detailRecyclerView.setAdapter(detailAdapter);

        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        feedbackPresenter = new FeedbackPresenter(this);
        // The reply list is requested with the ticket id as soon as the views are wired.
        feedbackPresenter.loadReplyList(feedBackItem.getId());
    }

    @Override
    public void showFeedbackList(List items) {

    }

    /**
     * Used only before API 26 (see onClick). If the permission is missing, the picker waits for
     * onStoragePermissionResult with request code 956. Otherwise it opens straight away.
     */
    public final void requestStoragePermission() {
        int permissionResult = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 956);
        } else {
            openImagePicker(mContext);
        }
    }

    @Override
    public void fillViewHolder(ViewGroup parent) {
        // The container is sized to the long dialog dimensions, not wrapped to its content.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        int layoutRes = ResourceUtils.getLayoutId("ky_float_find_back_detail_fragment");
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, layoutRes);
        parent.addView(rootView, layoutParams);
        appContext = mContext;
        appActivity = mContext;


        // Fresh lists on every fill, so pictures from an earlier instance are dropped.
        selectedUris = new ArrayList();
        selectedFiles = new ArrayList();
        initView();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_close")) {
            // Closing the ticket needs confirmation. Only onConfirm calls the presenter, and its
            // result arrives in onFeedbackClosed.
            KyChangeAccountDialog dialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_custom_exit_title")), mContext.getString(ResourceUtils.getStringId("ky_custom_exit_content")), mContext.getString(ResourceUtils.getStringId("ky_confirm")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            dialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    feedbackPresenter.closeFeedback((feedBackItem.getId()));

                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();


        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_faq")) {
            // Only status "1" tickets accept a new reply. Other statuses get the
            // ky_float_btn_submit_hint toast.
            if (feedBackItem.getStatus().equals("1")) {
                try {
                    //重新提交问题反馈
                    //提交问题反馈
                    if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
                        showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                        return;
                    }

                    for (int i = 0; i < selectedUris.size(); i++) {
                        Uri uri = (Uri) selectedUris.get(i);
                        File file = (File) selectedFiles.get(i);
                        // Only picks whose File could not be resolved in onImagePicked need work
                        // here. Already resolved entries are skipped.
                        if (uri != null && file == null) {
                            try {
                                // Before API 26, the path is looked up in the MediaStore DATA
                                // column. On newer versions the File stays null.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    String[] proj = {MediaStore.Images.Media.DATA};
                                    String imagePath = null;
                                    Cursor actualimagecursor = mContext.managedQuery(uri, proj, null, null, null);
                                    // With no cursor, the Uri's own path is used. Otherwise the
                                    // first row's DATA value is taken. If the lookup fails, the
                                    // exception is swallowed and that entry stays null.
                                    if (actualimagecursor == null) {
                                        imagePath = uri.getPath();
                                    } else {
                                        int actual_image_column_index = actualimagecursor
                                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        actualimagecursor.moveToFirst();
                                        imagePath = actualimagecursor
                                                .getString(actual_image_column_index);
                                    }
                                    file = new File(imagePath);
                                    selectedFiles.set(i, file);
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                    // With pictures attached, the upload result later reaches showUploadResult.
                    // Without any, showUploadResult is called at once with an empty PicUpload, so
                    // the text-only reply follows the same path.
                    if (selectedUris.size() > 0 && selectedFiles.size() > 0) {
                        feedbackPresenter.uploadImages(selectedFiles);
                    } else {
                        showUploadResult(new PicUpload());
                    }
                } catch (Exception e) {
                    // Any failure while preparing the submit ends in the ky_data_error toast, and
                    // nothing is sent.
                    showToast(ResourceUtils.getStringId("ky_data_error"));
                }

            } else {
                showToast(ResourceUtils.getStringId("ky_float_btn_submit_hint"));
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_upload_pic")
                || v.getId() == ResourceUtils.getViewId("ky_upload_pic1")
                || v.getId() == ResourceUtils.getViewId("ky_upload_pic2")
                || v.getId() == ResourceUtils.getViewId("ky_upload_pic3")
                || v.getId() == ResourceUtils.getViewId("ky_upload_pic4")
                || v.getId() == ResourceUtils.getViewId("ky_upload_pic5")) {
            // Below API 26 the storage permission is checked first. From API 26 on, the picker
            // opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                requestStoragePermission();
            } else {
                openImagePicker(mContext);
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_upload_pic_cancel")) {
            //清空
            selectedUris.clear();
            // Both lists are cleared together to keep the same-index pairing.
            selectedFiles.clear();
            // Every slot returns to its initial state: extra slots hidden, all slots clickable,
            // and each showing the add icon.
            uploadImageView1.setVisibility(View.GONE);
            uploadImageView2.setVisibility(View.GONE);
            uploadImageView3.setVisibility(View.GONE);
            uploadImageView4.setVisibility(View.GONE);
            uploadImageView5.setVisibility(View.GONE);
            uploadCancelButton.setVisibility(View.GONE);
            uploadImageView.setEnabled(true);
            uploadImageView1.setEnabled(true);
            uploadImageView2.setEnabled(true);
            uploadImageView3.setEnabled(true);
            uploadImageView4.setEnabled(true);
            uploadImageView5.setEnabled(true);
            uploadImageView.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadImageView1.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadImageView2.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadImageView3.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadImageView4.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadImageView5.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
        }
    }

    public static void openImagePicker(Activity activity) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, 988);
    }

    /**
     * The host activity must forward its permission result here. Only code 956 is handled, and
     * only the first grant result counts.
     */
    public static void onStoragePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 956) {
            if (grantResults != null && grantResults.length > 0) {
                int grantResult = grantResults[0];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker(appActivity);
                } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShortToast(appContext, appContext.getString(ResourceUtils.getStringId("ky_custom_permission_hint")));
                }
            }
        }
    }

    @Override
    public void showUploadResult(PicUpload picUpload) {
        // Sends the upload id (null for the empty PicUpload), the trimmed text, and the ticket id
        // as a string. Completion arrives in onRequestComplete.
        feedbackPresenter.submitReply(picUpload.getId(), questionInput.getText().toString().trim(), feedBackItem.getId() + "");
    }

    @Override
    public void showFindbackResult(FindbackBean findbackBean) {
        // A null result or one without replies leaves the current list as it is.
        if (findbackBean != null && findbackBean.getReplies() != null) {
            detailAdapter.setFindbackBean(findbackBean);
        }
    }

    @Override
    public void onRequestComplete() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        // After a successful reply, a fresh list fragment opens on the same support dialog.
        start(new FeedBackListFragment(mSupportDialog));
    }

    /**
     * Takes the picker result with code 988. It prefers getData() and falls back to the first
     * ClipData item. If anything throws, including a null data intent, the exception is swallowed
     * and the pick is dropped.
     */
    public static void onImagePicked(int requestCode, int resultCode, Intent data) {
        if (requestCode == 988) {
            try {
                Uri uri = data.getData();
                if (uri == null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        uri = clipData.getItemAt(0).getUri();
                    }
                }
                File file = UploadUtil.uriToFileApiQ(uri, appContext);
                // A file that exists but fails UploadUtil.getFileSize is rejected with the
                // ky_float_upload_pic_hint toast. A null file is still added, and the submit step
                // tries to resolve it before API 26.
                if (file != null && !UploadUtil.getFileSize(file)) {
                    if (appContext != null) {
                        ToastUtils.showShortToast(appContext, appContext.getString(ResourceUtils.getStringId("ky_float_upload_pic_hint")));
                    }
                } else {
                    selectedUris.add(uri);
                    selectedFiles.add(file);
                    //显示bit
                    switch (selectedFiles.size()) {
                        // The new list size says which slot gets the image. For example, the
                        // second pick makes the size 2: slot 1 shows it and is disabled, and slot
                        // 2 is revealed for the next pick.
                        case 1:
                            uploadImageView.setEnabled(false);
                            uploadImageView.setImageURI(uri);
                            uploadImageView1.setVisibility(View.VISIBLE);
                            uploadCancelButton.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            uploadImageView1.setImageURI(uri);
                            uploadImageView1.setEnabled(false);
                            uploadImageView2.setVisibility(View.VISIBLE);
                            uploadCancelButton.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            uploadImageView2.setImageURI(uri);
                            uploadImageView2.setEnabled(false);
                            uploadImageView3.setVisibility(View.VISIBLE);
                            uploadCancelButton.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            uploadImageView3.setImageURI(uri);
                            uploadImageView3.setEnabled(false);
                            uploadImageView4.setVisibility(View.VISIBLE);
                            uploadCancelButton.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            uploadImageView4.setImageURI(uri);
                            uploadImageView4.setEnabled(false);
                            uploadImageView5.setVisibility(View.VISIBLE);
                            uploadCancelButton.setVisibility(View.VISIBLE);
                            break;
                        // The sixth pick fills the last slot and reveals nothing new. A seventh
                        // pick would be added to both lists but would change no view.
                        case 6:
                            uploadImageView5.setImageURI(uri);
                            uploadImageView5.setEnabled(false);
                            uploadCancelButton.setVisibility(View.VISIBLE);
                            break;
                    }
                }

            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onFeedbackClosed() {
        showToast(ResourceUtils.getStringId("ky_float_btn_close_hint"));
        // After the close succeeds, the whole support dialog is dismissed instead of just popping
        // this fragment.
        mSupportDialog.onDialogDismiss();
    }

}
