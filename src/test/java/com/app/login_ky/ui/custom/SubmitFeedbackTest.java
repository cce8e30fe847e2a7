/*
 * Walks the customer-service page of LoginDialog 10009 end to end against the test backend. After
 * a guest login it picks a question type from a popup, fills in and submits a ticket, then reopens
 * the page, opens that ticket from the list, checks the service's reply and sends a follow-up
 * inquiry. Screens.start runs inside the test rather than in a @Before, and tearDown stops the
 * server. Every wait polls until the backend's answer has reached the UI.
 */
package com.app.login_ky.ui.custom;

import static com.app.login_ky.ui.Screens.click;
import static com.app.login_ky.ui.Screens.rows;
import static com.app.login_ky.ui.Screens.text;
import static com.app.login_ky.ui.Screens.type;
import static com.app.login_ky.ui.Screens.until;
import static com.app.login_ky.ui.Screens.view;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The old customer-service flow (LoginDialog 10009): submit feedback, its list, detail and inquiry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubmitFeedbackTest {

    @After
    public void tearDown() {
        Screens.stop();
    }

    @Test
    public void submitThenListDetailAndInquiry() throws Exception {
        Screens.start();
        // The first callback from the guest login ends the wait, so the page opens with a user
        // logged in.
        Screens.clickWay(Screens.open(10001, null), "guest");
        until(() -> !Screens.events.isEmpty());

        LoginDialog dialog = Screens.open(10009, null);
        // The type label is filled from the backend; the popup is opened only after that.
        until(() -> !text(dialog, "question_type_tv").isEmpty());
        click(dialog, "question_type_fl");
        View type = Screens.popupRow(1);
        // The name is read from the row before the click, so the label can be compared with the
        // row picked.
        String typeName = ((TextView) type.findViewById(ResourceUtils.getViewId("question_type_tv"))).getText().toString();
        click(type);
        assertEquals(typeName, text(dialog, "question_type_tv"));
        type(dialog, "title_feed_back_et", "Cannot log in");
        type(dialog, "desc_feed_back_tv", "The game closes after the logo");
        type(dialog, "contact_feed_back_et", "me@example.com");
        Screens.snap(dialog, "submit_feedback");
        click(dialog, "submit_bt");
        // The dialog closes once the submission is answered.
        until(() -> !dialog.isShowing());

        LoginDialog again = Screens.open(10009, null);
        click(again, "feedback_fragment_text_check_fb");
        until(() -> rows(again, "question_recyclerView") > 0);
        click(Screens.row(view(again, "question_recyclerView"), 0).findViewById(ResourceUtils.getViewId("feed_back_item_rl")));
        // More than one row: the replies plus a last row whose follow-up button is clicked below.
        until(() -> rows(again, "feec_back_detail_recycleview") > 1);
        assertEquals("Cannot log in", text(again, "feec_back_detail_text_title"));
        // the service's answer in its colour
        View answer = Screens.row(view(again, "feec_back_detail_recycleview"), 0);
        assertEquals("Support", ((TextView) answer.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_lable"))).getText().toString());
        // getCurrentTextColor returns the colour as an ARGB int, so the expected value includes
        // the alpha byte.
        assertEquals(0xFF1EC800, ((TextView) answer.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_content"))).getCurrentTextColor());
        int replies = rows(again, "feec_back_detail_recycleview");
        // The last row, at replies - 1, carries the follow-up button.
        click(Screens.row(view(again, "feec_back_detail_recycleview"), replies - 1)
                .findViewById(ResourceUtils.getViewId("feedback_reply_foot_btn_contion")));
        type(again, "feedback_contion_edit_content", "It still closes");
        click(again, "feedback_contion_btn_submit");
        // The view is null while the page is swapped after the submit; the wait passes once the
        // list is back with more rows than before.
        until(() -> view(again, "feec_back_detail_recycleview") != null && rows(again, "feec_back_detail_recycleview") > replies);
    }
}
