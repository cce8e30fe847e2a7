/*
 * Checks both paths of WarnDialog.showWarn. With no LoginBean it calls back at once and shows no
 * dialog. With a warning message it shows a dialog with that text and calls back only after the
 * confirm button closes it. The callback appends each state, so the list's length counts the
 * calls.
 */
package com.app.login_ky.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarnDialogTest {

    @Test
    public void callsBackAtOnceWithoutWarningAndAfterTheWarningIsClosed() {
        CommonPartyInit.mContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> states = new ArrayList<>();

        WarnDialog.showWarn(activity, null, state -> states.add(state));
        assertEquals(1, states.size());
        // Nothing has been shown in this test yet, so the latest dialog is still null.
        assertEquals(null, ShadowDialog.getLatestDialog());

        LoginBean bean = new LoginBean();
        bean.setWarn_msg("This account was reported for cheating.");
        WarnDialog.showWarn(activity, bean, state -> states.add(state));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Still one state: showing the warning does not call back by itself.
        assertEquals(1, states.size());
        TextView content = dialog.findViewById(ResourceUtils.getViewId("ky_text_dialog_content"));
        assertEquals("This account was reported for cheating.", content.getText().toString());

        dialog.findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm")).performClick();
        // Runs the work queued on the main looper so that the click's effects are complete before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(2, states.size());
        // The second call carries the closed-warning state; the first call's state value is not
        // checked.
        assertEquals(WarnDialog.STATE_WARN_CLOSED, (int) states.get(1));
    }
}
