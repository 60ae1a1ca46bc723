/*
 * Drives the login screen under Robolectric. Each test navigates through CommonNavigations, checks
 * that the started intent targets LoginActivity, builds the activity from that intent, types a
 * name and password, and clicks the login button. One test checks that correct credentials finish
 * the activity with RESULT_OK and leave CacheUtils reporting a logged-in "demo" user without the
 * system auto-login flag. The other checks that a wrong password shows the expected toast and
 * leaves the screen open and the user logged out.
 */
package com.solneto.xbqcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the login screen, reached through its ARouter route, against the stand-in server. */
public class XbqLoginTest extends AppTestBase {

    private LoginActivity loginWith(String name, String password) {
        CommonNavigations.goActLogin();
        // getNextStartedActivity returns the intent that goActLogin fired. The class-name
        // assertion proves the route resolved to LoginActivity before the activity is built from
        // that same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(name);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndReturnsOk() {
        LoginActivity activity = loginWith("demo", "123456");
        // The result code and cache are read only once waitFor sees the activity finishing, since
        // the login result is not there right after the click.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(CacheUtils.isLogin());
        assertEquals("demo", CacheUtils.getUserName());
        assertFalse(CacheUtils.getUserPassword().isSystemAutoLogin());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = loginWith("demo", "bad");
        // A failed login never finishes the activity, so the test waits for the toast text
        // instead.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(CacheUtils.isLogin());
    }
}
