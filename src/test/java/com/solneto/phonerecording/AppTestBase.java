package com.solneto.phonerecording;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.xbqcore.ui.LoginViewModel;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.AccountServer;

/**
 * Runs each test against a fresh stand-in server that the app reaches through xbq.server.url, and
 * resets ARouter's static state so that the next test's App initialises it again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = AccountServer.start(null);
        // Set before any app code reads the server URL.
        System.setProperty("xbq.server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // ARouter.destroy resets its state only in debug mode, so debug is switched on first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Logs in as this device's auto-login user through the app's own LoginViewModel. */
    protected void autoLogin() {
        new LoginViewModel().autoLogin();
        // The login answers from the network thread, so the test waits for the cache to show the
        // user as logged in.
        waitFor(CacheUtils::isLogin);
    }

    /** Logs in with a name and password through the app's own LoginViewModel. */
    protected void login(String userName, String password) {
        new LoginViewModel().login(userName, password);
        waitFor(CacheUtils::isLogin);
    }

    /** Runs the main looper until the condition holds, for work that answers from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Fails after 10 s, polling every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so already-posted values are delivered.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
