/*
 * Checks the SolmeRaSdk services a logged-in game uses besides login and pay. These are role
 * upload, web pages and the survey, share and invite links, customer service, protocol pages, the
 * upgrade prompt, the in-app review flow, and Facebook and Twitter sharing. Started activities are
 * read in order with nextStarted from the Robolectric shadow of the activity, and dialogs with
 * waitForDialog. Twitter sharing needs a MediaStore, which MediaStoreOfTheDevice provides as a
 * minimal content provider so the screenshot gets a content Uri.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.commom_ky.TestBackend;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.view.KyWebUrlActivity;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.dialog.UpgradeDialog;
import com.app.login_ky.ui.protocol.ProtocolDetailDialog;
import com.app.login_ky.view.TransparentWebViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SolmeRaSdkServicesTest extends SdkTestBase {

    /**
     * Records which ShareCallback method fired, so the order of outcomes can be compared as a
     * list.
     */
    private final ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void Success() {
            events.add("shared");
        }

        @Override
        public void Cancel() {
            events.add("share cancelled");
        }

        @Override
        public void Error(String error) {
            events.add("share error");
        }
    };

    /**
     * Shared setup that leaves a guest logged in, with the VIP prompt closed and the login's
     * events cleared.
     */
    private void loggedIn() throws Exception {
        init();
        guestLogin();
        closeVipPromptAndFocus();
        events.clear();
    }

    /**
     * Each call removes the returned intent from the shadow's queue, so calls must follow the
     * order in which the SDK started activities; it returns null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theRoleIsUploadedAndTheGamesPagesCarryTheUser() throws Exception {
        loggedIn();
        GameRoleBean role = new GameRoleBean();
        role.setRoleid("r1");
        role.setRolename("Hero");
        role.setServerid("s1");
        role.setServername("One");
        role.setLevel("12");
        SolmeRaSdk.saveGameRoleInfo(activity, role);
        Map<String, Object> stored = Store.users.get(user.getUser_id());
        // The role upload is asynchronous, so the stored user is polled before the role is read.
        TestBackend.waitFor(() -> stored.containsKey("role"), 10000);
        // The level is stored as the same string that was passed to setLevel.
        assertEquals("12", ((Map<?, ?>) stored.get("role")).get("level"));

        SolmeRaSdk.gameTips(activity, server.url() + "web/tips?lang=en");
        waitForDialog(TransparentWebViewDialog.class);

        SolmeRaSdk.KyWebSurvey(activity);
        Intent survey = nextStarted();
        assertEquals(KyWebUrlActivity.class.getName(), survey.getComponent().getClassName());
        // The survey URL is built on the server base and carries the logged-in user's id.
        assertTrue(survey.getStringExtra("url").startsWith(server.url() + "sdk/survey?user_id=" + user.getUser_id()));

        assertTrue(SolmeRaSdk.isNeedShareGameUrl());
        SolmeRaSdk.shareUrl(activity, "r1", "s1", "Hero", "One");
        Intent share = nextStarted();
        // The share may come wrapped in a chooser with the VIEW intent as EXTRA_INTENT; otherwise
        // the started intent itself carries the link.
        Intent view = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((view == null ? share : view).getDataString().startsWith(server.url() + "event/share?appid="));

        SolmeRaSdk.goInviteServer(activity);
        assertTrue(waitForDialog(LoginDialog.class).url.startsWith(server.url() + "web/events?appid="));
    }

    @Test
    public void protocolsCustomerServiceAndTheUpgradePrompt() throws Exception {
        init();
        SolmeRaSdk.goCustomerService(activity);
        // Before login, customer service only shows a toast, while the protocol pages open
        // regardless.
        assertEquals("not login", ShadowToast.getTextOfLatestToast());
        SolmeRaSdk.goPersonProtocol(activity);
        waitForDialog(ProtocolDetailDialog.class).dismiss();
        SolmeRaSdk.goSubscribeProtocol(activity);
        waitForDialog(ProtocolDetailDialog.class).dismiss();

        guestLogin();
        closeVipPromptAndFocus();
        SolmeRaSdk.goCustomerService(activity);
        // After login, customer service opens LoginDialog with dialogType 10010.
        assertEquals(10010, waitForDialog(LoginDialog.class).dialogType);
        // a guest account is asked to upgrade
        SolmeRaSdk.isAccountUpgrade();
        waitForDialog(UpgradeDialog.class);
    }

    @Test
    public void theReviewRequestFailsWithoutThePlayStore() throws Exception {
        init();
        SolmeRaSdk.googlePlayFlow(activity, new KyGooglePlayFlowListener() {
            @Override
            public void OnCompleteListener() {
                events.add("reviewed");
            }

            @Override
            public void OnErrorListener(int reviewErrorCode) {
                events.add("review error " + reviewErrorCode);
            }
        });
        TestBackend.waitFor(() -> !events.isEmpty(), 10000);
        // Without the Play Store, the flow ends in OnErrorListener; the events list is the failure
        // message, to show what arrived instead.
        assertTrue(events.toString(), events.get(0).startsWith("review error "));
    }

    @Test
    public void sharingOpensFacebookAndTheTweetComposer() throws Exception {
        init();
        SolmeRaSdk.inviteFacebook(activity, "Join me", result -> events.add("invited"));
        // The invite and the Facebook share each start an activity; the invite's result callback
        // is never called in this test.
        assertTrue(nextStarted() != null);
        SolmeRaSdk.shareFacebook(activity, "#hero", server.url() + "event/share", shareCallback);
        assertTrue(nextStarted() != null);

        // the device's media store, which files the screenshot under a content Uri
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        File image = new File(app.getCacheDir(), "shot.png");
        // An empty file is enough for the share to insert it into the media store.
        new FileOutputStream(image).close();
        SolmeRaSdk.shareTwitter(activity, "My hero", server.url() + "event/share", image, shareCallback);
        Intent tweet = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The text is percent-encoded into the tweet intent's URL.
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=My%20hero&url="));
        // A link that is not a URL is reported through Error, so the two Twitter shares produce
        // "shared" and then "share error".
        SolmeRaSdk.shareTwitter(activity, "My hero", "not a url", image, shareCallback);
        assertEquals("[shared, share error]", events.toString());
        assertFalse(events.contains("invited"));
    }

    /** Answers "not yet filed" to the lookup and files each inserted image under a new id. */
    public static class MediaStoreOfTheDevice extends ContentProvider {
        /**
         * Ids handed out by insert start at 1 and grow by one per insert.
         */
        private int next = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An empty cursor with only the _ID column means no row matches, which leads the
            // caller to insert.
            return new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, next++);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
