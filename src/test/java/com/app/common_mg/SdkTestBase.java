/*
 * Subclass tests get everything from @Before: a running server the app points at, the SDK's
 * statics reset, and a resumed game Activity. The helpers drive the SolmeRaSdk facade the way a
 * game does and build on each other. init() must succeed before guestLogin(), and
 * closeVipPromptAndFocus() expects the VIP dialog that login leaves open. Both recording callbacks
 * append to events, and waitForDialog plus the click and text helpers find dialogs and their views
 * by resource name.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.TestBackend;
import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.VipDialog;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.view.FloatView;

import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Facade tests' common part: a fresh backend stand-in, the SDK's static state cleared as in a new
 * process, a game activity, and game callbacks that record what the SDK reported.
 */
public abstract class SdkTestBase {

    protected Application app;
    protected BackendServer server;
    protected ActivityController<Activity> game;
    protected Activity activity;
    /** What the game's callbacks received, in order. */
    protected final List<String> events = new ArrayList<>();
    /**
     * Set by loginCallBack's success; guestLogin waits for it to become non-null.
     */
    protected KyUserInfo user;

    protected final KyInitCallBack initCallBack = new KyInitCallBack() {
        @Override
        public void onInitSuccess() {
            events.add("init");
        }

        @Override
        public void onInitFailure(int code, String msg) {
            events.add("initFailure " + code);
        }
    };

    protected final KyLoginCallBack loginCallBack = new KyLoginCallBack() {
        @Override
        public void onLoginSuccess(KyUserInfo kyUserInfo) {
            user = kyUserInfo;
            events.add("login");
        }

        @Override
        public void onLoginFailure(int code, String msg) {
            events.add("loginFailure " + code);
        }

        @Override
        public void exitGame() {
            events.add("exitGame");
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }
    };

    @Before
    public void startSdkAndBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestBackend.start(app);
        freshSdk();
        // and a game whose Application has not forwarded its hooks to the SDK
        setStatic(SolmeRaSdk.class, "mPayAnchor", null);
        // the protocol has been accepted on this device (one test clears it)
        AppSharedPreferences.saveInt("SW_PROTOOL_AGREE", 1);
        // the host's part on a device: FacebookInitProvider starts the Facebook SDK
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        FacebookSdk.sdkInitialize(app);
        // setup() resumes the activity, so it can host dialogs and float windows from the start.
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
    }

    @After
    public void stopBackend() {
        // The float ball window is removed from this activity before the server is stopped at the
        // end of every test.
        FloatUtil.getInstance().hideFloatView(activity);
        server.stop();
    }

    /** The SDK's static state as in a new process whose game has not called init yet. */
    public static void freshSdk() throws Exception {
        setStatic(SolmeRaSdk.class, "mBaseAnchor", null);
        // A click time far in the past, so a test's first click is not rejected as a quick repeat
        // of an earlier one.
        setStatic(NoDoubleClickUtils.class, "lastClickTime", -10000L);
        LoginDialog.reset();
        // These statics would otherwise carry a previous test's login callback, login flag and
        // dialog flag into the next test.
        Delegate.mLoginCallBack = null;
        CommonPartyInit.isLoginSuccess = false;
        BaseDialog.showDialog = false;
    }

    /**
     * Reflection reaches private static fields. A boxed Long is unboxed into a long field, and
     * null is only valid for reference fields.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** SolmeRaSdk.init as the game calls it, until the game hears back. */
    protected void init() throws Exception {
        SolmeRaSdk.init(activity, app, initCallBack);
        // The wait ends on success or on failure code -1 only; any other failure code waits out
        // the 10 s. The assertion then requires exactly "[init]", so any failure fails the test.
        TestBackend.waitFor(() -> events.contains("init") || events.contains("initFailure -1"), 10000);
        assertEquals("[init]", events.toString());
        events.clear();
    }

    /** login, then the guest button of the login dialog, until the game has its user. */
    protected void guestLogin() throws Exception {
        SolmeRaSdk.login(loginCallBack, activity);
        // login() has to show LoginDialog. The guest button is the view named ky_img_quick_login.
        Dialog login = waitForDialog(LoginDialog.class);
        login.findViewById(ResourceUtils.getViewId("ky_img_quick_login")).performClick();
        TestBackend.waitFor(() -> user != null, 10000);
    }

    /** Waits until the latest dialog shown is a showing instance of type. */
    protected static <T extends Dialog> T waitForDialog(Class<T> type) throws Exception {
        // Both checks are needed, because the latest dialog can still be an earlier one that has
        // been dismissed or is of another type.
        TestBackend.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    protected static void click(Dialog dialog, String viewName) {
        dialog.findViewById(ResourceUtils.getViewId(viewName)).performClick();
    }

    protected static String text(Dialog dialog, String viewName) {
        return ((TextView) dialog.findViewById(ResourceUtils.getViewId(viewName))).getText().toString();
    }

    /** The float balls on screen (windows the SDK added). */
    protected List<FloatView> floatBalls() {
        List<FloatView> balls = new ArrayList<>();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Every view the shadow WindowManager holds is checked, and only FloatView windows count,
        // so the result is the number of balls on screen.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatView) {
                balls.add((FloatView) v);
            }
        }
        return balls;
    }

    /** After login: closes the VIP prompt and gives the game window the focus back. */
    protected void closeVipPromptAndFocus() throws Exception {
        // The back press closes the VIP dialog. Forwarding focus true brings the float ball back,
        // as the float ball tests rely on.
        waitForDialog(VipDialog.class).onBackPressed();
        SolmeRaSdk.onWindowFocusChanged(true);
    }
}
