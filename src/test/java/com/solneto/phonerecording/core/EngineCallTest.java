/*
 * Drives the recording engine through simulated calls. Each call-state change is set on the shadow
 * TelephonyManager of the given contexts and also broadcast as PHONE_STATE, then the main looper
 * is idled. Tests log in through the app's auto-login path and change recording rules through
 * PrefUtils. They then check the database rows, the WAV file written, the floating button windows
 * and the list in MainActivity's second tab.
 */
package com.solneto.phonerecording.core;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.*;
import android.os.Looper;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.core.service.CallAndNotificationService;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.phonerecording.core.utils.PrefUtils.PrefKeys;
import com.solneto.phonerecording.database.AppDatabase;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.ui.MainActivity;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Job 5: calls as the platform reports them (listeners + PHONE_STATE / NEW_OUTGOING_CALL broadcasts). */
public class EngineCallTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefUtils prefs = PrefUtils.getInstance();

    /**
     * Indexed by the CALL_STATE constant (IDLE 0, RINGING 1, OFFHOOK 2), so EXTRAS[state] is the
     * matching broadcast extra.
     */
    private static final String[] EXTRAS = {EXTRA_STATE_IDLE, EXTRA_STATE_RINGING, EXTRA_STATE_OFFHOOK};

    /** One call-state change: to the listeners of each context's TelephonyManager, and broadcast. */
    private void state(int state, String number, Context... listeners) {
        // A listener registered on a context's TelephonyManager hears the state only when it is
        // set on that context's shadow.
        for (Context c : listeners) shadowOf((android.telephony.TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, EXTRAS[state]).putExtra(EXTRA_INCOMING_NUMBER, number));
        // Idling runs receivers and posted work before the next state arrives.
        ShadowLooper.idleMainLooper();
    }

    private void incomingCall(String number, Context... listeners) throws Exception {
        state(CALL_STATE_RINGING, number, listeners);
        // Offhook carries no number; the ringing step supplies it.
        state(CALL_STATE_OFFHOOK, null, listeners);
        talk();
        state(CALL_STATE_IDLE, null, listeners);
    }

    private void talk() throws Exception {
        // The real sleep gives other threads wall-clock time, and idleFor moves the main looper's
        // clock ahead 2 s, which the duration checks rely on.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private List<View> windows() {
        // The floating record button appears as a view added to the window manager.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private List<RecordFile> rows() {
        return AppDatabase.getInstance(app).recordFileDao().findAll();
    }

    @Test
    public void autoModeRecordsIncomingCallOnceAndListsItOnTop() throws Exception {
        autoLogin();
        waitFor(() -> CacheUtils.getUserName() != null);
        // Contact lookup needs READ_CONTACTS; the installed provider maps 13800138000 to 张三.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        EngineRulesTest.Contacts.install();
        RecordFile old = new RecordFile();
        old.setUserName(CacheUtils.getUserName());
        old.setRecordingType("OUTGOING");
        // A row that already exists lets the test check that the new call is listed above it.
        AppDatabase.getInstance(app).recordFileDao().insertAll(old); // an earlier call
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(1).performClick();
        // Starts the service whose listeners react to the call.
        Robolectric.buildService(CallAndNotificationService.class).create().startCommand(0, 1);

        // Both the activity and the application receive the state changes.
        incomingCall("13800138000", main, app);

        List<RecordFile> rows = rows();
        assertEquals(2, rows.size());
        // findAll returns the pre-inserted row first, so the new call is at index 1.
        RecordFile row = rows.get(1);
        assertEquals("13800138000", row.getPhone());
        assertEquals("张三", row.getPhoneUser());
        assertEquals("INCOMING", row.getRecordingType());
        assertEquals(CacheUtils.getUserName(), row.getUserName());
        assertTrue(row.getDuration() >= 2000);
        File wav = new File(row.getFilePath());
        // A length above 44 bytes, the standard WAV header size, means audio followed the header;
        // the stored size must match the file.
        assertTrue(wav.length() > 44 && wav.length() == row.getFileSize());
        // Only one file in the folder shows the call was recorded once.
        assertEquals(1, wav.getParentFile().list().length);
        assertFalse(ACR.getRecordGlobal().isRecording());

        RecyclerView list = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview);
        List<?> items = ((BaseBindingAdapter<?, ?>) list.getAdapter()).getList();
        assertEquals(2, items.size());
        // The list puts the newest row first.
        assertEquals(row.getId(), ((RecordedFile) items.get(0)).getId());
    }

    @Test
    public void outgoingCallCarriesTheDialledContact() throws Exception {
        autoLogin();
        // The dialled number and name are set before the outgoing-call broadcast.
        CustomPhoneStateListener.setOutgoingCall("10086", "客服");
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        // With no listener contexts, the state arrives only as a broadcast.
        state(CALL_STATE_OFFHOOK, null);
        talk();
        state(CALL_STATE_IDLE, null);
        RecordFile row = rows().get(0);
        assertEquals("OUTGOING", row.getRecordingType());
        assertEquals("10086", row.getPhone());
        assertEquals("客服", row.getPhoneUser());
    }

    @Test
    public void excludedDisabledOrListeningOffRecordsNothing() throws Exception {
        autoLogin();
        // "+86 138-0013-8000" must match 13800138000, so the first call is not recorded.
        prefs.putString(PrefKeys.EXCLUDED_NUMBERS, "10086,+86 138-0013-8000");
        incomingCall("13800138000");
        // The Disabled filter rejects a number that is in no list.
        prefs.putString(PrefKeys.RECORD_FILTER, "Disabled");
        incomingCall("13900000000");
        prefs.putString(PrefKeys.RECORD_FILTER, "All");
        // With listening off, even the All filter records nothing.
        prefs.putBoolean(PrefKeys.LISTEN_ENABLED, false);
        incomingCall("13900000000");
        assertTrue(rows().isEmpty());
    }

    @Test
    public void manualModeButtonStartsPausesResumesAndIdleSaves() throws Exception {
        autoLogin();
        // In manual mode, offhook shows the button without starting a recording.
        prefs.putString(PrefKeys.RECORD_MODE, "Manual");
        RecordGlobal global = ACR.getRecordGlobal();
        state(CALL_STATE_RINGING, "13700000000");
        state(CALL_STATE_OFFHOOK, null);
        assertEquals(1, windows().size());
        View button = windows().get(0);
        assertFalse(global.isRecording());

        // Clicks cycle: the first starts, the second pauses, the third resumes.
        button.performClick();
        assertTrue(global.isRecording() && !global.isPaused());
        talk();
        button.performClick();
        assertTrue(global.isPaused());
        // 5 s pass while paused; the duration staying under 5000 shows paused time is not counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        button.performClick();
        assertTrue(global.isRecording() && !global.isPaused());

        // Idle stops and saves the recording and removes the button window.
        state(CALL_STATE_IDLE, null);
        assertFalse(global.isRecording());
        assertTrue(windows().isEmpty());
        RecordFile row = rows().get(0);
        assertEquals("13700000000", row.getPhone());
        assertTrue(row.getDuration() >= 2000 && row.getDuration() < 5000);
    }
}
