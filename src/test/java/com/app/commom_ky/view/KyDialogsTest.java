package com.app.commom_ky.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KyDialogsTest {

    private final List<String> clicks = new ArrayList<>();

    private final OnDialogClickListener listener = new OnDialogClickListener() {
        @Override
        public void onConfirm() {
            clicks.add("confirm");
        }

        @Override
        public void onCancel() {
            clicks.add("cancel");
        }
    };

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void changeAccountDialogRendersHtmlAndClosesOnEitherButton() {
        Activity activity = activity();
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(activity, "Limit", "", "Close", "Cancel");
        dialog.setOnDialogClickListener(listener);
        dialog.setContentFont("<br>Monthly limit reached<br><br><font color='#FF0000'>Try next month</font>", Gravity.LEFT);
        dialog.show();
        TextView content = (TextView) dialog.findViewById(ResourceUtils.getViewId("ky_text_dialog_content"));
        Spanned text = (Spanned) content.getText();
        assertFalse(text.toString().contains("<"));
        assertEquals(1, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        dialog.findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm")).performClick();
        assertFalse(dialog.isShowing());

        KyChangeAccountDialog second = new KyChangeAccountDialog(activity, "Exit", "Leave?", "Yes", "No");
        second.setOnDialogClickListener(listener);
        second.show();
        second.findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel")).performClick();
        assertFalse(second.isShowing());
        assertEquals("[confirm, cancel]", clicks.toString());
    }

    @Test
    public void updateDialogStaysOpenOnConfirm() {
        KyUpdataDialog dialog = new KyUpdataDialog(activity(), "New version", "Please update", "Update", "Later", false);
        dialog.setOnDialogClickListener(listener);
        dialog.show();
        dialog.findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm")).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel")).performClick();
        assertEquals("[confirm, cancel]", clicks.toString());
    }

    @Test
    public void forcedUpdateHasNoCancelButton() {
        KyUpdataDialog dialog = new KyUpdataDialog(activity(), "New version", "Required", "Update", "Later", true);
        assertEquals(View.GONE, dialog.findViewById(ResourceUtils.getViewId("ky_button_dialog_cancel")).getVisibility());
    }

    @Test
    public void webUrlActivityLoadsTheUrlExtra() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8080/survey?user_id=7");
        KyWebUrlActivity activity = Robolectric.buildActivity(KyWebUrlActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(ResourceUtils.getViewId("mainWebView"));
        assertEquals("http://127.0.0.1:8080/survey?user_id=7", shadowOf(webView).getLastLoadedUrl());
    }
}
