/*
 * Checks that the app runs with GameApplication and that starting MainActivity leads to the SDK's
 * login dialog once the protocol is accepted. It also checks that the game logged "init success"
 * under its tag. ExampleGame performs the player's steps; the server is started after the
 * application check and stopped in stopBackend.
 */
package com.gartatec.f6.kykr;

import static org.junit.Assert.assertTrue;

import com.app.commom_ky.TestBackend;
import com.app.login_ky.ui.LoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theGameInitialisesTheSdkAndOpensItsLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        server = TestBackend.start(RuntimeEnvironment.getApplication());
        ExampleGame game = new ExampleGame(Robolectric.buildActivity(MainActivity.class));
        game.acceptProtocol();
        LoginDialog login = game.waitForLoginDialog();
        assertTrue(login.isShowing());
        assertTrue(game.log().contains("init success"));
    }
}
