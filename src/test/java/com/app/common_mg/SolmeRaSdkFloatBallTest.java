/*
 * Tests of the float ball a guest login leaves on screen. loggedInWithBall runs init, guest login
 * and the VIP prompt close, then returns the only ball window. touchGame, open and dragTo build
 * MotionEvents the way a game forwards them or a finger moves the ball. The tests cover snapping
 * to the screen edge, hiding on focus loss and pause, closing the menu on a game touch, and the
 * dialogs each menu entry opens.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.view.FloatView;
import com.app.login_ky.view.TransparentWebViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SolmeRaSdkFloatBallTest extends SdkTestBase {

    private FloatView loggedInWithBall() throws Exception {
        init();
        guestLogin();
        closeVipPromptAndFocus();
        // Exactly one ball window exists after login and the focus change.
        assertEquals(1, floatBalls().size());
        return floatBalls().get(0);
    }

    private static View item(FloatView ball, String name) {
        return ball.findViewById(ResourceUtils.getViewId(name));
    }

    /** A touch of the game's screen, as the game forwards it. */
    private static void touchGame() {
        SolmeRaSdk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** Taps the ball, which opens its menu (a menu left open is closed first). */
    private static void open(FloatView ball) {
        // The game touch first closes any menu left open, so the click always opens the menu
        // instead of toggling it shut.
        touchGame();
        item(ball, "ky_image_float_view").performClick();
        assertNotNull(item(ball, "module_two_ll"));
    }

    /** Drags the ball from where it is and releases it at the given x. */
    private static void dragTo(FloatView ball, int x) {
        View home = item(ball, "ky_image_float_view");
        // The drag starts from the window's current x. Down, move and up are spaced 10 ms apart,
        // with y fixed at 100.
        int from = ((WindowManager.LayoutParams) ball.getLayoutParams()).x;
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 100, 0));
        // One second of looper time lets the queued snap finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theBallSnapsToTheRightEdgeAndHidesOnFocusLossAndPause() throws Exception {
        FloatView ball = loggedInWithBall();
        // dragged and released on the right half of a portrait screen: it ends on the right edge
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertTrue(width < app.getResources().getDisplayMetrics().heightPixels);
        View home = item(ball, "ky_image_float_view");
        // For example, with a screen 320 px wide the release is at 240, on the right half. If
        // dip2px gives 45 px, the ball's x becomes 320 - 45 = 275.
        dragTo(ball, width * 3 / 4);
        int x = ((WindowManager.LayoutParams) ball.getLayoutParams()).x;
        assertEquals(width - DisplayUtil.dip2px(app, 45), x);
        // The home view's width matches that 45 dp offset, so the ball's right side lies exactly
        // on the screen edge.
        assertEquals(width, x + home.getWidth());
        // with the navigation bar shown, a release on the right half still snaps inside the screen
        Settings.Global.putInt(app.getContentResolver(), "navigationbar_is_min", 0);
        app.getContentResolver().notifyChange(Settings.Global.getUriFor("navigationbar_is_min"), null);
        shadowOf(Looper.getMainLooper()).idle();
        dragTo(ball, width * 3 / 4);
        // After the navigation-bar setting changes, the same drag must land on the same x as
        // before.
        assertEquals(x, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        // Losing focus removes the ball window and regaining it adds the window back. Pausing the
        // game removes it too.
        SolmeRaSdk.onWindowFocusChanged(false);
        assertEquals(0, floatBalls().size());
        SolmeRaSdk.onWindowFocusChanged(true);
        assertEquals(1, floatBalls().size());
        game.pause();
        assertEquals(0, floatBalls().size());
    }

    @Test
    public void aTouchOfTheGameClosesTheOpenMenu() throws Exception {
        FloatView ball = loggedInWithBall();
        open(ball);
        touchGame();
        // The menu's second entry is gone from the ball's views, which shows the game touch closed
        // the menu.
        assertNull(item(ball, "module_two_ll"));
    }

    @Test
    public void theMenuOpensTheUserCentreCustomerServiceAndWebPages() throws Exception {
        loggedInWithBall();
        // the event pages need the game's role; the ball is drawn again with it
        GameRoleBean role = new GameRoleBean();
        role.setRoleid("r1");
        role.setRolename("Hero");
        role.setServerid("s1");
        role.setServername("One");
        SolmeRaSdk.saveGameRoleInfo(activity, role);
        // The ball is fetched again after the role is saved, because the ball is drawn again once
        // the role is known.
        FloatView ball = floatBalls().get(0);

        open(ball);
        item(ball, "module_one_ll").performClick();
        // a guest is offered the account upgrade
        assertEquals(10008, waitForDialog(LoginDialog.class).dialogType);

        open(ball);
        item(ball, "module_two_ll").performClick();
        assertEquals(10010, waitForDialog(LoginDialog.class).dialogType);

        open(ball);
        item(ball, "module_eight_fl").performClick();
        waitForDialog(TransparentWebViewDialog.class);

        open(ball);
        item(ball, "module_four_ll").performClick();
        LoginDialog web = waitForDialog(LoginDialog.class);
        assertEquals(10011, web.dialogType);
        // The events URL starts with the server's address and the appid parameter, and carries the
        // saved role id r1 among its parameters.
        assertTrue(web.url, web.url.startsWith(server.url() + "web/events?appid=") && web.url.contains("&role_id=r1&"));
    }
}
