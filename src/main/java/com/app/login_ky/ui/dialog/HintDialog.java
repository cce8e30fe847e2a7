/*
 * Shows a fixed-size, centered message dialog with a title, body text and one confirm button whose
 * click behaviour depends on an integer mode. The constructor only stores the texts and the mode.
 * onCreate inflates the layout, and bindViews then copies the stored values into the views.
 * Changing the public fields after the dialog has been created does not change what is shown. The
 * back key is swallowed, so the button is the only way to close the dialog.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginDialog;

public class HintDialog extends Dialog {

    public Activity activity;
    public String title, content, buttonText;
    public int mode;

    public HintDialog(Activity activity, int mode, String title, String content, String buttonText) {
        // The style and every view ID are looked up by resource name through ResourceUtils at
        // runtime.
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;
        this.mode = mode;
        this.content = content;
        this.buttonText = buttonText;
        this.title = title;
    }


    /**
     * Must run after setContentView; before that, the lookups below find no views and the setText
     * calls fail.
     */
    public final void bindViews() {
        TextView title = (TextView) findViewById((ResourceUtils.getViewId("ky_text_title")));
        TextView content = (TextView) findViewById((ResourceUtils.getViewId("ky_text_content")));
        Button button = (Button) findViewById((ResourceUtils.getViewId("ky_button_confirm")));
        title.setText(this.title);
        content.setText(this.content);
        button.setText(this.buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 opens a LoginDialog with code 10001 on the same activity before closing.
                // Modes 2, 3, 4, 5 and 8 only close, and any other mode ignores the click.
                if (mode == 1) {
                    new LoginDialog(activity, 10001).show();
                    HintDialog.this.dismiss();
                } else if (mode == 4 || mode == 2 || mode == 5) {
                    HintDialog.this.dismiss();
                } else if (mode == 8 || mode == 3){
                    HintDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_hint"));
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // Keeps the dialog centered and replaces its window size with 320 by 206 dp, converted to
        // pixels for this activity.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DisplayUtil.dip2px(activity, 320);
        layoutParams.height = DisplayUtil.dip2px(activity, 206);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key-up keeps Dialog from treating it as a back press, so the dialog
        // cannot be cancelled that way. Other keys are reported as unhandled without calling the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
