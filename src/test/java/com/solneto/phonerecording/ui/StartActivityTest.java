/*
 * Covers the app's start from the package's launcher intent through StartActivity to MainActivity
 * or LoginActivity. launch resolves the launcher entry and builds StartActivity from it.
 * waitForMain waits until some activity has been started and builds MainActivity from that intent.
 * Tests vary the granted permissions, whether the server is up and its auto-login config, and the
 * first test draws each screen into a PNG.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.AccountServer;

/**
 * Job 1 and the app's start: Application first, then the launcher activity, through the stand-in
 * server to MainActivity. `mvn test -Dtest=StartActivityTest#autoLoginReachesMainScreen` is the
 * start command; it writes a PNG of each screen to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void autoLoginReachesMainScreen() throws Exception {
        // Phone-state and storage permissions are granted first; without them the start screen
        // shows the permission dialog, as the next test shows.
        grantStartPermissions();
        StartActivity start = launch().get();
        assertEquals("电话录音", ((TextView) start.findViewById(R.id.tvAppName)).getText().toString());
        screenshot(start, "1-start");
        MainActivity main = waitForMain();
        screenshot(main, "2-main");
        // Reaching MainActivity must also finish the start screen.
        assertTrue(start.isFinishing());
    }

    @Test
    public void missingPermissionExplainsAndExitCloses() {
        // Nothing granted: the start screen explains its permissions, and the negative button
        // closes it.
        StartActivity start = launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本程序运行需要的基本权限说明", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(start.isFinishing());
    }

    @Test
    public void serverDownShowsRetryThatWorksOnceUp() throws Exception {
        grantStartPermissions();
        // Stopping the server before launch makes the first connection fail, which brings up the
        // retry dialog.
        server.stop();
        launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无法连接连接服务器，请重试", shadowOf(dialog).getMessage().toString());

        // A new server may listen at another URL, so the property is set to its address before
        // retry is pressed.
        server = AccountServer.start(null);
        System.setProperty("xbq.server.url", server.url());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForMain();
    }

    @Test
    public void autoLoginOffOpensLoginScreenThenRemembersTheLogin() {
        // With auto-login off in the server config, the start screen opens LoginActivity for
        // result instead of going straight on.
        server.setConfig("system_auto_login", "false");
        grantStartPermissions();
        StartActivity start = launch().get();
        ShadowActivity shadowStart = shadowOf(start);
        waitFor(() -> shadowStart.peekNextStartedActivityForResult() != null);
        Intent loginIntent = shadowStart.getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        // The login screen is built from the exact intent the start screen sent, so the same
        // intent can carry its result back.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText("demo");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The two activities were built separately, so the login's RESULT_OK is delivered to the
        // start screen by hand.
        shadowStart.receiveResult(loginIntent, Activity.RESULT_OK, null);
        waitForMain();

        // The next start replays the saved manual login without the login screen.
        launch();
        waitForMain();

        // Outdated saved credentials: the rejected login opens the login screen.
        CacheUtils.setUserNamePassword("demo", "old", false);
        // Clears the queue so the next peek sees only what this third launch starts.
        shadowOf(app).clearNextStartedActivities();
        launch();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private ActivityController<StartActivity> launch() {
        // Takes the launcher intent from the package manager, so the manifest's launcher entry is
        // checked as well as the activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup();
    }

    private void grantStartPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MainActivity waitForMain() {
        // Blocks until some activity has been started, then requires it to be MainActivity before
        // building it from that intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measures the whole window at exactly 1080 x 1920, lays it out and draws it into a bitmap
        // of the same size; the class's native graphics mode makes that drawing produce real
        // pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the screens.dir property, else target/screens; mkdirs just returns
        // false if it already exists.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
