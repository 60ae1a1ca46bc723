/*
 * Tests the dial screen reached through its ARouter path. open() navigates, then builds
 * DialActivity from the intent that navigation started. The Contacts provider answers any query
 * with one row, so the contact tab has either no rows or exactly one. The tests cover number entry
 * and the call intent, switching between the pad and contact tabs, the title bar's back action,
 * the empty contact list, and a call placed from a contact being stored with that contact's name.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.CustomPhoneStateListener;
import com.solneto.phonerecording.database.AppDatabase;
import com.solneto.phonerecording.database.RecordFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 7: the dial screen opened by its route. */
public class DialActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts: one row. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * The URI, selection and sort are ignored; the row gives its name first and its number
         * second, so the projection must list two columns in that order, or addRow throws on the
         * length mismatch.
         */
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"张三", "13800000001"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private DialActivity open() {
        // Navigation starts the activity from the application context, and the shadow records that
        // intent so the activity is built with it.
        ARouter.getInstance().build("/phonerecording/act/dial").navigation();
        return Robolectric.buildActivity(DialActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void click(DialActivity dial, int id) {
        dial.findViewById(id).performClick();
    }

    @Test
    public void dialPadTabsAndBack() {
        DialActivity dial = open();
        assertTrue(dial.dialPlateFragment instanceof DialPlateFragment && dial.dialPlateFragment.isVisible());
        TextView number = dial.findViewById(R.id.tvPhoneNumber);
        // Delete and call on an empty number show the prompt toast and start no activity.
        click(dial, R.id.llDeleteNumber);
        click(dial, R.id.llCall);
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        for (int id : new int[]{R.id.tvNumber1, R.id.tvNumber0, R.id.tvNumber9, R.id.tvAsterisk, R.id.tvNumberSign, R.id.tvNumber5}) {
            click(dial, id);
        }
        // Six keys typed, then one delete removes the last one, the 5, leaving "109*#".
        click(dial, R.id.llDeleteNumber);
        assertEquals("109*#", number.getText().toString());
        click(dial, R.id.llCall);
        Intent call = shadowOf(app).getNextStartedActivity();
        // The call uses ACTION_CALL with the typed text, including * and #, as the scheme-specific
        // part.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("109*#", call.getData().getSchemeSpecificPart());

        ViewGroup tabs = dial.findViewById(R.id.tab);
        // Tab child 1 shows the contact book and hides the pad, and child 0 switches back.
        tabs.getChildAt(1).performClick();
        assertTrue(dial.contactBookFragment instanceof ContactBookFragment && dial.contactBookFragment.isVisible());
        assertFalse(dial.dialPlateFragment.isVisible());
        tabs.getChildAt(0).performClick();
        assertTrue(dial.dialPlateFragment.isVisible() && !dial.contactBookFragment.isVisible());

        ((ViewGroup) dial.findViewById(R.id.titlebar)).getChildAt(1).performClick();
        // The title bar's child 1 closes the screen.
        assertTrue(dial.isFinishing());
    }

    @Test
    public void noContactsShowsEmptyView() {
        DialActivity dial = open();
        ((ViewGroup) dial.findViewById(R.id.tab)).getChildAt(1).performClick();
        // With no contacts provider registered, the contact tab shows its empty view.
        assertEquals(View.VISIBLE, dial.findViewById(R.id.tvEmptyView).getVisibility());
    }

    @Test
    public void contactCallIsRecordedWithItsName() {
        // The provider is registered under the contacts authority before the screen opens, so the
        // contact tab finds its one row.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        autoLogin();
        DialActivity dial = open();
        ((ViewGroup) dial.findViewById(R.id.tab)).getChildAt(1).performClick();
        assertEquals(View.GONE, dial.findViewById(R.id.tvEmptyView).getVisibility());
        // 100 ms of looper time lets the contact list fill before its first child is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = dial.contactBookFragment.getView().findViewById(R.id.recyclerview);
        View row = list.getChildAt(0);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tvContactName)).getText().toString());
        row.findViewById(R.id.ivCall).performClick();
        assertEquals("tel:13800000001", shadowOf(app).getNextStartedActivity().getData().toString());

        // An off-hook followed by an idle state ends the call, and the row then stored carries the
        // dialed contact's name and number.
        CustomPhoneStateListener.onCallState(app, TelephonyManager.CALL_STATE_OFFHOOK, null);
        CustomPhoneStateListener.onCallState(app, TelephonyManager.CALL_STATE_IDLE, null);
        List<RecordFile> rows = AppDatabase.getInstance(app).recordFileDao().findAll();
        assertEquals("张三", rows.get(0).getPhoneUser());
        assertEquals("13800000001", rows.get(0).getPhone());
    }
}
