/*
 * Checks that BindStatusPresenter passes each bind module to the view in the parameter slot that
 * matches it. The test gives custom/module_list a fixed answer and calls loadBindState. It then
 * polls until FakeView has received a user id, which is set only inside updateBindState. FakeView
 * stores the arguments the assertions need and tracks the loading flag. The server is kept in a
 * field so tearDown can stop it whether the test passes or fails.
 */
package com.app.login_ky.ui.user.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.login_ky.ui.user.view.BindStatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Json;

@RunWith(RobolectricTestRunner.class)
public class BindStatusPresenterTest {

    /**
     * Null until the test starts the server; tearDown checks for null so it does nothing when
     * start never returned.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void bindStateReachesTheViewInItsArgumentOrder() throws Exception {
        server = TestBackend.start(RuntimeEnvironment.getApplication());
        // The user's modules as the module-list endpoint answers them: email bound, phone not,
        // Line bound, no other provider.
        server.route("custom/module_list", params -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_id", "1001");
            data.put("email", module(true, "a@example.com", ""));
            data.put("mobile", module(false, "", ""));
            // The line module has is_bind true but empty email and mobile; only its is_bind value
            // is asserted.
            data.put("line", module(true, "", ""));
            return Json.ok(data);
        });
        FakeView view = new FakeView();
        new BindStatusPresenter(view).loadBindState();
        // uId is the last field updateBindState assigns, so a non-null uId means the whole
        // callback has run; 10000 is the wait's limit.
        TestBackend.waitFor(() -> view.uId != null, 10000);

        assertTrue(view.email.is_bind());
        assertEquals("a@example.com", view.email.getEmail());
        assertFalse(view.phone.is_bind());
        assertTrue(view.line.is_bind());
        // The answer has no google or huawei entry, and the presenter passes null for them rather
        // than an empty bean.
        assertNull(view.google);
        assertNull(view.huawei);
        assertEquals("1001", view.uId);
        // loading is false both before showLoadingView and after dismissLoadView, so this shows
        // only that any loading view that was shown got dismissed.
        assertFalse(view.loading);
    }

    /**
     * One module entry in the answer's shape: is_bind plus the email and mobile strings the bean
     * exposes.
     */
    private static Map<String, Object> module(boolean bound, String email, String mobile) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_bind", bound);
        m.put("email", email);
        m.put("mobile", mobile);
        return m;
    }

    /**
     * Keeps only the arguments the test asserts on; facebook, naver and twitter are accepted but
     * dropped. The toast and failure callbacks do nothing, so a failed load leaves uId null and
     * the wait runs to its limit.
     */
    static class FakeView implements BindStatusView {
        UserModuleBean.FbUserModulesBean email, phone, google, line, huawei;
        String uId;
        boolean loading;

        /**
         * The parameter order is what the test pins down: email, phone, google, facebook, naver,
         * line, twitter, huawei, then uId.
         */
        @Override
        public void updateBindState(UserModuleBean.FbUserModulesBean email, UserModuleBean.FbUserModulesBean phone,
                                    UserModuleBean.FbUserModulesBean google, UserModuleBean.FbUserModulesBean facebook,
                                    UserModuleBean.FbUserModulesBean naver, UserModuleBean.FbUserModulesBean line,
                                    UserModuleBean.FbUserModulesBean twitter, UserModuleBean.FbUserModulesBean huawei,
                                    String uId) {
            this.email = email;
            this.phone = phone;
            this.google = google;
            this.line = line;
            this.huawei = huawei;
            this.uId = uId;
        }

        @Override
        public void showToast(String msg) {
        }

        @Override
        public void showToast(int resId) {
        }

        @Override
        public void showLoadingView() {
            loading = true;
        }

        @Override
        public void dismissLoadView() {
            loading = false;
        }

        @Override
        public void loadDataFail(String msg) {
        }
    }
}
