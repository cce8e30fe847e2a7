/*
 * Shared setup and UI driving for the Robolectric screen tests. start must run before any other
 * call: it starts the backend, starts the analytics clients and the SDK, blocks until the config
 * callback fires, resets static SDK state and the callback recorder, and builds the host Activity
 * at a fixed 800x480 dp size. The static server, activity and events are shared by every helper
 * and test, so tests run one at a time and call stop afterwards. Lookups, clicks and typing find
 * views by resource name through ResourceUtils, and clicks flush the main looper so work posted by
 * a click has run before the next step.
 */
package com.app.login_ky.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.TestBackend;
import com.app.commom_ky.dana.AFClient;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.utils.KyLoginApi;
import com.app.stubs.signin.SignInActivity;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Test helper for the SDK screens: the backend stand-in with the SDK config fetched, a host
 * Activity, LoginDialog opened with a page the way the SDK opens it, clicks and typing by view
 * name, the game's login callback recorded, and a PNG of a view (target/screens, to look at).
 */
public final class Screens {

    public static BackendServer server;
    /**
     * Hosts every dialog opened by open, and is the Activity whose started-for-result requests
     * signIn answers.
     */
    public static Activity activity;
    /** What reached Delegate.mLoginCallBack: "success", "failure <code>", "change", "exit". */
    public static final List<String> events = new ArrayList<>();

    private Screens() {
    }

    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = TestBackend.start(app);
        // the host's and the SDK init's part: analytics started
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        FirebaseApp.initializeApp(app);
        FacebookSdk.sdkInitialize(app);
        SDKDanaClient.init(app);
        AFClient.init();
        // A one-element array so the anonymous callback can write it; 0 means pending, 1 config
        // success, -1 config failure.
        final int[] done = {0};
        CommonPartyInit.init(app, new OnSDKConfigCallback() {
            @Override
            public void onConfigSuccess() {
                done[0] = 1;
            }

            @Override
            public void onConfigFail(int code) {
                done[0] = -1;
            }
        });
        // Waits up to 10000 ms; a failure also ends the wait, so start carries on after a failed
        // config.
        TestBackend.waitFor(() -> done[0] != 0, 10000);
        // The double-click guard keeps its last click time in a static field; setting it by
        // reflection means a value left by an earlier test cannot block the first click.
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -800);
        // Clears the static login flag and LoginDialog's static state, so each test starts logged
        // out.
        CommonPartyInit.isLoginSuccess = false;
        LoginDialog.reset();
        events.clear();
        // Replaces the game's callback with a recorder; tests read events to see which callbacks
        // fired and in what order.
        Delegate.mLoginCallBack = new BaseLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                events.add("success");
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                events.add("failure " + code);
            }

            @Override
            public void exitGame() {
                events.add("exit");
            }

            @Override
            public void onLoginChange() {
                events.add("change");
            }
        };
        // Qualifiers are set before the Activity is built, so its configuration uses that size.
        RuntimeEnvironment.setQualifiers("w800dp-h480dp");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        return activity;
    }

    public static void stop() {
        server.stop();
    }

    /**
     * type picks the page; url is passed only for pages that load one, and is null otherwise.
     * Idling before returning lets the page settle on screen.
     */
    public static LoginDialog open(int type, String url) {
        LoginDialog dialog = new LoginDialog(activity, type, url);
        dialog.show();
        idle();
        return dialog;
    }

    public static void idle() {
        // Runs only tasks due now; unlike click, it does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the backend's answer: until cond holds. */
    public static void until(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        TestBackend.waitFor(cond, 10000);
    }

    /** The latest dialog shown (a page's hint, warning or confirm dialog). */
    public static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog of that type shown. */
    public static Dialog latest(Class<? extends Dialog> type) {
        // Walks from the newest shown dialog backwards, so the newest match wins; returns null
        // when none of that type was shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getViewId(id));
    }

    /**
     * A missing id makes view return null, so this throws rather than returning an empty string.
     */
    public static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** Clicks a view; the clock moves on first so the SDK's double-click guard lets it through. */
    public static void click(Dialog dialog, String id) {
        click(view(dialog, id));
    }

    public static void click(View v) {
        // Moving the clock on one second also runs any delayed tasks due in that second before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    /** Clicks the login way of the given type ("guest", "account", "google", ...) in LoginFragment's list. */
    public static void clickWay(Dialog dialog, String type) {
        RecyclerView list = (RecyclerView) view(dialog, "ky_recyclerView_login_way");
        LoginWayAdapter adapter = (LoginWayAdapter) list.getAdapter();
        // There is no bound check: a type the adapter lacks ends in an IndexOutOfBoundsException
        // from items.get.
        int i = 0;
        while (!adapter.items.get(i).getType().equals(type)) {
            i++;
        }
        list.scrollToPosition(i);
        // Scrolling alone does not bind a row; an explicit 600x600 measure and layout creates the
        // view holder, so findViewHolderForAdapterPosition returns it instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        click(((LoginWayAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i)).iconView);
    }

    /** Row pos of the list in the latest popup (saved accounts, countries). */
    public static View popupRow(int pos) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return row(popup.getContentView().findViewById(ResourceUtils.getViewId("account_list_recyclerView")), pos);
    }

    /** Row pos of a list, laid out so that it exists. */
    public static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        // measure(0, 0) passes UNSPECIFIED specs, and the 4000 px tall layout binds rows well down
        // the list; a row still not laid out gives null and a NullPointerException.
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Number of rows of the list with that id, once its data arrived. */
    public static int rows(Dialog dialog, String id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(dialog, id)).getAdapter();
        // A list whose adapter is not set yet counts as 0 rows, so until can poll it before the
        // data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The provider's sign-in (stand-in) answers, and the host Activity forwards the result to KyLoginApi. */
    public static void signIn() {
        // Takes the request a sign-in click started, builds that activity with its intent, reads
        // the result it set, and passes requestCode, resultCode and intent to KyLoginApi the way a
        // host's onActivityResult would. It needs a prior click that started an activity for
        // result, otherwise request is null.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity signIn = shadowOf(Robolectric.buildActivity(SignInActivity.class, request.intent).create().get());
        KyLoginApi.getInstance().onActivityResult(request.requestCode, signIn.getResultCode(), signIn.getResultIntent());
    }

    /** Registers the email account through LoginDialog 10001 and waits for the login. */
    public static void register(String email, String password) throws Exception {
        LoginDialog dialog = open(10001, null);
        clickWay(dialog, "account");
        click(dialog, "ky_reg");
        type(dialog, "ky_edit_email_input", email);
        type(dialog, "ky_edit_pwd_input", password);
        // The size is read before the click; the wait ends at the first new callback, success or
        // failure, so register does not check that the login succeeded.
        int before = events.size();
        click(dialog, "ky_button_login");
        until(() -> events.size() > before);
    }

    /**
     * Sets the text directly; no key events reach the view.
     */
    public static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    /** Draws the dialog's window into target/screens/name.png. */
    public static void snap(Dialog dialog, String name) throws Exception {
        View v = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out still
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs' result is not checked.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
