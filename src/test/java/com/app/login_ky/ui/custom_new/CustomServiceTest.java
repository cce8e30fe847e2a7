/*
 * Exercises the newer customer-service page, LoginDialog 10010, and the VIP page 10012, after a
 * guest login done in setUp. One test reads the FAQ list and one entry. Another files a GM ticket
 * with a picked image, opens it, replies, reopens it to see the answer and the reply, and closes
 * it through a confirm dialog. The last checks the VIP list. The image picker is answered by
 * calling GmCustomFragment.handlePickedImage directly, as a host's activity result would.
 */
package com.app.login_ky.ui.custom_new;

import static com.app.login_ky.ui.Screens.click;
import static com.app.login_ky.ui.Screens.rows;
import static com.app.login_ky.ui.Screens.text;
import static com.app.login_ky.ui.Screens.type;
import static com.app.login_ky.ui.Screens.until;
import static com.app.login_ky.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.Screens;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;
import com.app.commom_ky.view.KyChangeAccountDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomServiceTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
        Screens.clickWay(Screens.open(10001, null), "guest");
        until(() -> !Screens.events.isEmpty());
    }

    @After
    public void tearDown() {
        Screens.stop();
    }

    /**
     * Lays out the question list through Screens.row and clicks the feed_back_item_rl view inside
     * row pos, not the row itself.
     */
    private static void openRow(LoginDialog dialog, int pos) {
        click(Screens.row(view(dialog, "question_recyclerView"), pos).findViewById(ResourceUtils.getViewId("feed_back_item_rl")));
    }

    private static String replyTitle(LoginDialog dialog, int pos) {
        // Reads the ky_text_title label of one row in the ticket's detail list.
        View row = Screens.row(view(dialog, "find_back_detail_recycleview"), pos);
        return ((TextView) row.findViewById(ResourceUtils.getViewId("ky_text_title"))).getText().toString();
    }

    @Test
    public void faqListAndDetail() throws Exception {
        LoginDialog dialog = Screens.open(10010, null);
        Screens.snap(dialog, "custom_home");
        click(dialog, "ky_button_faq");
        until(() -> rows(dialog, "question_recyclerView") > 0);
        // the page's list handed back to its own adapter keeps its rows
        FaqListAdapter faqs = (FaqListAdapter) ((RecyclerView) view(dialog, "question_recyclerView")).getAdapter();
        int count = faqs.getItemCount();
        faqs.setItems(faqs.items);
        assertEquals(count, faqs.getItemCount());
        // Row 1, the second entry, is opened and its title and text are checked.
        openRow(dialog, 1);
        assertEquals("How do I keep my guest progress?", text(dialog, "faq_detail_text_title"));
        assertTrue(text(dialog, "faq_detail_text_con").startsWith("Open the user centre"));
    }

    @Test
    public void gmTicketWithAPickedImageThenReplyAndClose() throws Exception {
        LoginDialog dialog = Screens.open(10010, null);
        click(dialog, "ky_button_find_custom");
        Spinner types = (Spinner) view(dialog, "spinner");
        // After selecting without animation, the measure, layout and idle let the Spinner deliver
        // its selection to the page.
        types.setSelection(7, false);
        types.measure(0, 0);
        types.layout(0, 0, 600, 60);
        Screens.idle();
        type(dialog, "ky_edit_server_input", "S1");
        type(dialog, "ky_edit_role_input", "Hero");
        type(dialog, "ky_edit_time", "2026-12-15");
        type(dialog, "ky_edit_question_input", "Lost my sword");
        click(dialog, "ky_upload_pic");
        // the image picker answers and the host Activity forwards the result (the facade's part)
        assertEquals(987, shadowOf(Screens.activity).getNextStartedActivityForResult().requestCode);
        // A real 8x8 PNG is written into the cache directory, so the Uri handed back points at a
        // readable file.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sword.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.fromFile(image);
        GmCustomFragment.handlePickedImage(987, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image is kept in the fragment's static picFiles list.
        assertEquals(1, GmCustomFragment.picFiles.size());
        Screens.snap(dialog, "gm_ticket");
        click(dialog, "ky_button_submit");
        // After the submit the page switches to the ticket list; the view is null while it swaps.
        until(() -> view(dialog, "question_recyclerView") != null && rows(dialog, "question_recyclerView") > 0);

        openRow(dialog, 0);
        until(() -> rows(dialog, "find_back_detail_recycleview") > 0);
        // On the detail page the ids ky_edit_question_input and ky_button_faq are the reply input
        // and its send button; sending goes back to the list.
        type(dialog, "ky_edit_question_input", "Still missing");
        click(dialog, "ky_button_faq");
        until(() -> view(dialog, "question_recyclerView") != null && rows(dialog, "question_recyclerView") > 0);

        openRow(dialog, 0);
        // More than two rows: the answer, the reply just sent, and at least one more row.
        until(() -> rows(dialog, "find_back_detail_recycleview") > 2);
        // the service's answer, then the player's reply
        assertEquals("Support", replyTitle(dialog, 0));
        assertEquals("Me", replyTitle(dialog, 1));
        click(dialog, "ky_button_close");
        // Closing asks for confirmation in a KyChangeAccountDialog; its confirm closes the page's
        // dialog.
        click(Screens.latest(KyChangeAccountDialog.class), "ky_button_dialog_confirm");
        until(() -> !dialog.isShowing());
    }

    @Test
    public void vipServicePage() throws Exception {
        LoginDialog dialog = Screens.open(10012, null);
        click(dialog, "unlock_vip");
        // Read without a wait: the two rows are in place as soon as the click has run.
        assertEquals(2, rows(dialog, "ky_vip_kf"));
        Screens.snap(dialog, "vip_service");
        click(dialog, "vip_close");
        assertFalse(dialog.isShowing());
    }
}
