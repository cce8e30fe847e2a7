/*
 * Runs one guest login through MainActivity with native graphics, so the login dialog can be drawn
 * to a PNG, and prints each step. It first tries to start a backend on port 8787. When that throws
 * IllegalStateException, the run uses whatever already answers on that port and leaves it running.
 * Only a backend started here is stopped in finally. HttpContract.load runs before the activity
 * starts, so the printed BASE_URL is the one just loaded.
 */
package com.gartatec.f6.kykr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.login_ky.ui.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * Runs the example game for a person to watch (not part of the test suite):
 * {@code mvn -q -B test -Dtest=ExampleGameRun}. MainActivity runs under Robolectric against the
 * backend stand-in at the manifest's setting, http://127.0.0.1:8787/ (started here when none is
 * running there); the player accepts the protocol and logs in as a guest, and the run prints what
 * the SDK did and saves the login dialog as target/example-game-login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGameRun {

    @Test
    public void run() throws Exception {
        // Stays null when the port is taken, which tells finally not to stop a backend this run
        // did not start.
        BackendServer own = null;
        try {
            own = BackendServer.start(8787);
            System.out.println("[game] started the backend stand-in on " + own.url());
        } catch (IllegalStateException e) {
            System.out.println("[game] using the backend already running on http://127.0.0.1:8787/");
        }
        try {
            CommonPartyInit.mContext = RuntimeEnvironment.getApplication();
            HttpContract.load(RuntimeEnvironment.getApplication());
            System.out.println("[game] backend setting: " + HttpContract.BASE_URL);
            ExampleGame game = new ExampleGame(Robolectric.buildActivity(MainActivity.class));
            game.acceptProtocol();
            LoginDialog login = game.waitForLoginDialog();
            System.out.println("[game] the SDK shows its login dialog");
            File png = save(login.getWindow().getDecorView(), "example-game-login.png");
            System.out.println("[game] login dialog saved to " + png.getPath());
            game.guestLogin();
            // With (?m), ^ matches at the start and after each line break except at the very end,
            // so every logged line gets the prefix and the trailing newline adds no empty line.
            System.out.print(game.log().replaceAll("(?m)^", "[game] SDK said: "));
            System.out.println("[game] the game received " + game.activity.user);
        } finally {
            if (own != null) {
                own.stop();
            }
        }
    }

    /**
     * Measures the view at its own size, or 1080 by 1920 when it has none yet. It draws the view
     * into an ARGB_8888 bitmap and writes it as a PNG, where the quality value has no effect. The
     * target folder must already exist, because FileOutputStream does not create folders.
     */
    private static File save(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        // Layout must follow measure; the bitmap and draw both use the measured size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
