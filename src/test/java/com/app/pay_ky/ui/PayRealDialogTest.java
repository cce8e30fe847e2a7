/*
 * Checks the birthday prompt that runs before a payment. The first audit reports that no birthday
 * is set. PayRealDialog sends the picked date to the server and reports confirm only after the
 * server answers. A second audit then sees the birthday. setUp stores user 100002 with token
 * tok-minor and saves the same pair as the SDK's login, so requests are made as that user.
 */
package com.app.pay_ky.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.DatePicker;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.PayAduitCallBack;
import com.app.pay_ky.ui.presenter.PayRealNamePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PayRealDialogTest {

    private BackendServer server;
    private final List<PayRealNameAduit> audits = new ArrayList<>();
    /**
     * Holds both audit failures ("fail <code>") and dialog clicks, so the first wait ends on
     * either outcome.
     */
    private final List<String> clicks = new ArrayList<>();

    private final PayAduitCallBack auditCallBack = new PayAduitCallBack() {
        @Override
        public void onPaySuccess(PayRealNameAduit payRealNameAduit) {
            audits.add(payRealNameAduit);
        }

        @Override
        public void onPayFailure(int code, String msg) {
            clicks.add("fail " + code);
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        server = TestBackend.start(app);
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", "100002");
        Store.users.put("100002", user);
        // Maps the token to the user id as a logged-in session would; the saved LoginBean below
        // carries the same token.
        Store.tokens.put("tok-minor", "100002");
        LoginBean bean = new LoginBean();
        bean.setUser_id("100002");
        bean.setToken("tok-minor");
        UserInfoOperateUtil.loginSuccess(bean);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void birthdayPromptSubmitsTheBirthdayBeforeConfirming() throws Exception {
        new PayRealNamePresenter(auditCallBack).judgmentAdult("gem_100");
        // Waits for an audit or a failure; if a failure came first, audits.get(0) throws and the
        // test stops there.
        TestBackend.waitFor(() -> audits.size() == 1 || !clicks.isEmpty(), 5000);
        assertFalse(audits.get(0).isIs_set_birthday());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayRealDialog dialog = new PayRealDialog(activity);
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                clicks.add("confirm");
            }

            @Override
            public void onCancel() {
                clicks.add("cancel");
            }
        });
        dialog.show();
        ((DatePicker) dialog.findViewById(ResourceUtils.getViewId("ky_pay_real_time"))).updateDate(1990, 4, 1);
        // The picker was set to 1990, month 4; DatePicker months start at 0, so that is May, which
        // the server stores as 1990-05-01.
        dialog.findViewById(ResourceUtils.getViewId("ky_button_confirm")).performClick();
        // Right after the click nothing is recorded: confirm is reported only once the server has
        // answered.
        assertTrue(clicks.isEmpty());
        TestBackend.waitFor(() -> !clicks.isEmpty(), 5000);
        assertEquals("[confirm]", clicks.toString());
        assertFalse(dialog.isShowing());
        assertEquals("1990-05-01", Store.users.get("100002").get("birthday"));

        // A new presenter audits again; with the birthday stored, the audit says it is set, shows
        // the adult tip and sets no payment limit.
        new PayRealNamePresenter(auditCallBack).judgmentAdult("gem_100");
        TestBackend.waitFor(() -> audits.size() == 2, 5000);
        assertTrue(audits.get(1).isIs_set_birthday());
        assertTrue(audits.get(1).isShow_adult_tip());
        assertFalse(audits.get(1).isZf_be_limit());
    }
}
