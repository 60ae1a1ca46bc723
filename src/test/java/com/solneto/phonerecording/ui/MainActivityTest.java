/*
 * Checks MainActivity's three bottom tabs, the dialogs it shows on a first start and the
 * phone-state listener it registers. The tab test clicks the tab views and compares the activity's
 * fragment fields and their visibility. The second test skips autoLogin, accepts the privacy
 * dialog, reads the permission explanation and follows the listener through the activity's
 * destroy.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.core.CustomPhoneStateListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Job 2: the main screen's tabs, its first-run dialogs and the call listener it registers. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsShowTheirFragmentsKeepingOneInstanceEach() {
        autoLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(com.solneto.phonerecording.R.id.tab);
        // Three tab views, with the common-record fragment shown first.
        assertEquals(3, tabs.getChildCount());
        Fragment common = main.commonRecordFragment;
        assertTrue(common instanceof CommonRecordFragment && common.isVisible());

        // Switching tabs hides the fragment shown before instead of leaving both visible.
        tabs.getChildAt(1).performClick();
        assertTrue(main.callRecordFragment instanceof CallRecordFragment && main.callRecordFragment.isVisible());
        assertFalse(common.isVisible());
        tabs.getChildAt(2).performClick();
        assertTrue(main.meFragment instanceof MeFragment && main.meFragment.isVisible());
        // Clicking the current tab again and then the first tab must give back the same fragment
        // object while the manager still holds exactly three, so each fragment is added once and
        // afterwards only shown or hidden.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(0).performClick();
        assertSame(common, main.commonRecordFragment);
        assertTrue(common.isVisible() && !main.meFragment.isVisible());
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void privacyThenPermissionExplanationAndCallListener() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户协议和隐私政策", shadowOf(privacy).getTitle().toString());
        // Accepting the privacy dialog leads, after 100 ms of looper time, to the call-recording
        // permission explanation.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AlertDialog permissions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("来电自动录音权限说明", shadowOf(permissions).getTitle().toString());
        String message = shadowOf(permissions).getMessage().toString();
        // Every line of the description array must appear somewhere in the dialog's message.
        for (String line : main.getResources().getStringArray(com.solneto.phonerecording.R.array.call_record_permission_desc)) {
            assertTrue(message.contains(line));
        }

        TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow hands back the listener the activity registered with TelephonyManager.
        PhoneStateListener listener = shadowOf(telephony).getListener();
        assertTrue(listener instanceof CustomPhoneStateListener);
        // The screen's listener goes with it.
        Map<?, ?> registered = ReflectionHelpers.getField(shadowOf(telephony), "phoneStateRegistrations");
        // The registration map is fetched once by reflection and checked again after destroy, so
        // the same map object must have dropped the listener key.
        assertTrue(registered.containsKey(listener));
        controller.destroy();
        assertFalse(registered.containsKey(listener));
    }
}
