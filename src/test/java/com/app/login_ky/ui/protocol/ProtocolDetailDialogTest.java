/*
 * Checks ProtocolDetailDialog's page stack without the backend. The protocol texts are put
 * straight into shared preferences, and the dialog's container must hold exactly one page, whose
 * content matches the protocol chosen by the page number. The test drives start, pop and back,
 * then closes the dialog and checks the static BaseDialog.showDialog flag and the dismiss hook.
 */
package com.app.login_ky.ui.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDetailDialogTest {

    private static String shownContent(ProtocolDetailDialog dialog) {
        // Exactly one child: a started page replaces the shown page in the container rather than
        // adding to it.
        assertEquals(1, dialog.container.getChildCount());
        TextView content = (TextView) dialog.container.findViewById(ResourceUtils.getViewId("activity_protocol_detail_text_content"));
        return content.getText().toString();
    }

    @Test
    public void hostsHolderPagesThatStartPopAndClose() {
        // Set before any preference call, since this test runs no SDK init.
        CommonPartyInit.mContext = RuntimeEnvironment.getApplication();
        AppSharedPreferences.saveString("KY_USER_PRIVATE_PROTOCOL", "Privacy protocol text");
        AppSharedPreferences.saveString("KY_USER_SUBSCRIBE_SERVICE", "Subscribe service text");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected texts are read through SDKSetUtils, so the assertions do not depend on how
        // it maps the saved keys.
        String privacy = SDKSetUtils.getUserPrivacyProtocol();
        String subscribe = SDKSetUtils.getUserSubscribeProtocol();

        final boolean[] dismissed = {false};
        // The subclass records that onDismissDialog ran while keeping the base behaviour.
        ProtocolDetailDialog dialog = new ProtocolDetailDialog(activity, 0) {
            @Override
            public void onDismissDialog() {
                super.onDismissDialog();
                dismissed[0] = true;
            }
        };
        dialog.show();
        assertTrue(BaseDialog.showDialog);
        // Page 0 shows the privacy text.
        assertEquals(privacy, shownContent(dialog));

        // A page starts a second page on the dialog's stack; pop and back each return to the root.
        ProtocolDetailFragment second = ProtocolDetailFragment.newInstance(dialog, 2);
        // Page 2 started on the dialog's stack shows the subscribe text.
        second.start(second);
        assertEquals(subscribe, shownContent(dialog));
        second.pop();
        assertEquals(privacy, shownContent(dialog));
        second.start(second);
        // Back pops the second page just as pop did.
        dialog.onBackPressed();
        assertEquals(privacy, shownContent(dialog));
        // Back on the root page keeps the dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The close image dismisses the dialog, runs onDismissDialog and clears showDialog.
        dialog.findViewById(ResourceUtils.getViewId("activity_protocol_img_close")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
        assertFalse(BaseDialog.showDialog);
    }
}
