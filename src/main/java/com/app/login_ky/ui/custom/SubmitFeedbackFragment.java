/*
 * Builds the feedback form shown inside a support dialog and sends the entered report through a
 * FeedBackPresenter. The base class calls fillViewHolder, which inflates and attaches the layout,
 * and then initView, which binds the views and asks the presenter for question types. The
 * presenter answers through showQuestionTypes and onSubmitSuccess. The chosen type lives in
 * selectedTypeId. It is first set to the first loaded type and can then be changed through the
 * popup from showQuestionTypePopup. Clicks on the form's controls go back, close the dialog,
 * submit, open the type popup or open the feedback history.
 */
package com.app.login_ky.ui.custom;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.ui.custom.adapter.FeedTypeListAdapter;
import com.app.login_ky.ui.custom.presenter.FeedBackPresenter;
import com.app.login_ky.ui.custom.view.FeedBackView;

import java.util.List;

public class SubmitFeedbackFragment extends SupportBaseFragment implements View.OnClickListener,FeedBackView {

    public TextView userIdText;
    public EditText titleEdit;
    public EditText descEdit;
    public EditText contactEdit;
    public FrameLayout questionTypeLayout;
    public TextView questionTypeText;
    public ImageView dropDownIcon;
    public View dialogView;

    public TextView submitText;
    public TextView checkFbText;

    /**
     * questionTypes is the list the popup shows. selectedTypeId is sent on submit and stays null
     * until a non-empty type list arrives or the user picks a type.
     */
    public FeedBackPresenter presenter;
    public List questionTypes;
    public String selectedTypeId;

    /**
     * Counts taps on the feedback_fragment_text_submit label. It only goes back to 0 when it
     * reaches 20.
     */
    public int clickCount=0;
    /**
     * Kept so that clicks and a successful submit can close the whole dialog, and so that
     * fragments opened from here get the same host.
     */
    public ISupportDialog dialog;


    public SubmitFeedbackFragment(ISupportDialog dialog) {
        super(dialog);
        this.dialog=dialog;
    }

    /**
     * The popup is as wide as questionTypeLayout's measured width, so it must open after layout,
     * as it does from a click. If no types have loaded, FeedTypeListAdapter falls back to its own
     * empty list and the popup shows no rows.
     */
    public final void showQuestionTypePopup() {
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(questionTypeLayout.getMeasuredWidth());
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        View popupView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_account_layout"), null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Picking a row updates both the shown name and the id used on submit, then closes the
        // popup.
        recyclerView.setAdapter(new FeedTypeListAdapter(questionTypes, new FeedTypeListAdapter.OnQuestionTypeSelectedListener() {
            @Override
            public void onQuestionTypeSelected(QuestionType questionType) {
                questionTypeText.setText(questionType.getName());
                selectedTypeId=questionType.getId();
                popupWindow.dismiss();
            }
        }));
        popupWindow.setContentView(popupView);
        // The background is set together with the focusable and outside-touchable flags so that a
        // tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        // The arrow stays hidden while the popup is open. The dismiss listener shows it again
        // however the popup closes, whether by a pick or by a tap outside.
        dropDownIcon.setVisibility(View.GONE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dropDownIcon.setVisibility(View.VISIBLE);
            }
        });
        // Both branches put the popup's top-left corner on the layout's top-left corner. On API 24
        // this uses window coordinates. Elsewhere it uses a negative y offset: a layout 120px tall
        // gives an offset of -120, so the popup starts at the layout's top edge rather than below
        // it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            questionTypeLayout.getLocationInWindow(location);
            popupWindow.showAtLocation(questionTypeLayout, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            popupWindow.showAsDropDown(questionTypeLayout, 0, -questionTypeLayout.getMeasuredHeight());
        }
    }


    /**
     * The container gets the form at the fixed dimen width and height. initView runs last because
     * it looks up every view inside dialogView.
     */
    @Override
    public void fillViewHolder(ViewGroup container) {
       int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
       int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
       ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
       dialogView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_submit_feedback_fragment"));
       container.addView(dialogView,params);
       initView();
    }

    /**
     * Both submit_bt and the feedback_fragment_text_submit label get this click listener, but they
     * lead to different branches in onClick.
     */
    public void initView() {

        dialogView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        dialogView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        dialogView.findViewById(ResourceUtils.getViewId("submit_bt")).setOnClickListener(this);
        userIdText = (TextView) dialogView.findViewById(ResourceUtils.getViewId("feedback_fragment_text_userId"));
        titleEdit = (EditText) dialogView.findViewById(ResourceUtils.getViewId("title_feed_back_et"));
        descEdit = (EditText) dialogView.findViewById(ResourceUtils.getViewId("desc_feed_back_tv"));
        contactEdit = (EditText) dialogView.findViewById(ResourceUtils.getViewId("contact_feed_back_et"));
        questionTypeLayout = (FrameLayout) dialogView.findViewById(ResourceUtils.getViewId("question_type_fl"));
        questionTypeText = (TextView) dialogView.findViewById(ResourceUtils.getViewId("question_type_tv"));
        dropDownIcon = (ImageView) dialogView.findViewById(ResourceUtils.getViewId("drop_down_iv"));
        submitText= (TextView) dialogView.findViewById(ResourceUtils.getViewId("feedback_fragment_text_submit"));
        submitText.setOnClickListener(this);
        checkFbText= (TextView) dialogView.findViewById(ResourceUtils.getViewId("feedback_fragment_text_check_fb"));
        checkFbText.setOnClickListener(this);
        questionTypeLayout.setOnClickListener(this);
        // The presenter is created only after every view is bound, because its callbacks write
        // into questionTypeText.
        presenter=new FeedBackPresenter(this);
        presenter.loadQuestionTypes();

        // Shows the logged-in user's id, or empty text when no user info is stored.
        if(UserInfoOperateUtil.getLoginUserInfo()!=null){
            userIdText.setText(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        }else{
            userIdText.setText("");
        }

    }


    /**
     * This screen does not use the list, detail or reply callbacks of FeedBackView.
     */
    @Override
    public void showFeedBackList(List list) {

    }

    @Override
    public void showFeedBackDetail(FeedBackDetail feedBackDetail) {

    }

    @Override
    public void showReplyList(List list) {

    }

    /**
     * The field is replaced even by null. The text and selectedTypeId change only for a non-empty
     * list, and then default to its first entry.
     */
    @Override
    public void showQuestionTypes(List questionTypes) {
        this.questionTypes=questionTypes;
        if(questionTypes!=null&&questionTypes.size()>0){
            questionTypeText.setText(((QuestionType)questionTypes.get(0)).getName());
            selectedTypeId=((QuestionType)questionTypes.get(0)).getId();
        }
    }

    /**
     * Shows the success toast first, then closes the whole dialog rather than popping back.
     */
    @Override
    public void onSubmitSuccess() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        dialog.onDialogDismiss();
    }

    /**
     * Each branch compares the clicked id with a resource id looked up by name on every click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            pop();
        }
        else if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            dialog.onDialogDismiss();
        }
        else if (v.getId() == ResourceUtils.getViewId("submit_bt")) {
            // The double-click guard drops repeated quick taps so one report is not sent twice.
            // The fields are only trimmed here, and selectedTypeId may still be null.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                String title = titleEdit.getText().toString().trim();
                String desc = descEdit.getText().toString().trim();
                String contact = contactEdit.getText().toString().trim();
                presenter.submitFeedBack(selectedTypeId,title,desc,contact);
            }
        }
        else if (v.getId() == ResourceUtils.getViewId("question_type_fl")) {
            showQuestionTypePopup();
        }
        else if (v.getId() == ResourceUtils.getViewId("feedback_fragment_text_check_fb")) {
            // Opens the history of past feedback on top of this fragment, passing the same dialog
            // host.
            start(FeedBackListFragment.newInstance(dialog));
        }
        else if (v.getId() == ResourceUtils.getViewId("feedback_fragment_text_submit")) {
            // tapping this label 20 times toggles the SDK debug log setting
            clickCount++;
            // The flag is read on each tap but flips only on the 20th. For example, clickCount
            // going from 19 to 20 inverts the stored value, shows a toast matching the new state
            // and resets the count, so the next flip takes 20 more taps.
            boolean debugMode = AppSharedPreferences.getBoolean("ky_sdk_debug", false);
            if(clickCount>=20){
                if(debugMode){
                    AppSharedPreferences.saveBoolean("ky_sdk_debug",false);
                    showToast("sdk log 已经关闭，请关闭应用，重新启动查看log");
                }else{
                    AppSharedPreferences.saveBoolean("ky_sdk_debug",true);
                    showToast("sdk log 已经开启，请关闭应用，重新启动查看log");
                }
                clickCount=0;
            }
        }
    }

    /**
     * The static factory only forwards the dialog host to the constructor.
     */
    public static SubmitFeedbackFragment newInstance(ISupportDialog dialog) {
        return new SubmitFeedbackFragment(dialog);
    }
}
